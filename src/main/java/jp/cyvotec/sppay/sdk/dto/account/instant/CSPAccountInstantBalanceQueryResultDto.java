/*
 * Adds the terminal ID and the balance to the account result fields inherited from
 * CSPAccountResultDto.
 */
package jp.cyvotec.sppay.sdk.dto.account.instant;

import jp.cyvotec.sppay.sdk.dto.account.CSPAccountResultDto;

/**
 * Result of the instant account balance query.
 */
public class CSPAccountInstantBalanceQueryResultDto extends CSPAccountResultDto {

    /** Terminal ID */
    private String terminalId = null;

    /** Balance */
    private Integer balance = null;

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    /**
     * The value is an Integer, so an unfilled balance is null rather than 0. This class has no
     * setter for it.
     */
    public Integer getBalance() {
        return balance;
    }
}
