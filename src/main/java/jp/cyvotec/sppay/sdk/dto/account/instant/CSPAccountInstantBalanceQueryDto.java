package jp.cyvotec.sppay.sdk.dto.account.instant;

import jp.cyvotec.sppay.sdk.dto.account.CSPAccountDto;

/**
 * Request of the instant account balance query.
 */
public class CSPAccountInstantBalanceQueryDto extends CSPAccountDto {

    /** Terminal ID */
    private String terminalId = null;

    /** One-time token of the account */
    private String token = null;

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
