package jp.cyvotec.sppay.sdk.dto.account.instant;

import jp.cyvotec.sppay.sdk.dto.CSPDto;

/**
 * Request of the instant account input-information query.
 */
public class CSPAccountInstantInputInformationQueryDto implements CSPDto {

    /** Bank code */
    private String bankCode = null;

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }
}
