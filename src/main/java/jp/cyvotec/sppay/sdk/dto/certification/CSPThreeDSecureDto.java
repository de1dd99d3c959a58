package jp.cyvotec.sppay.sdk.dto.certification;

import jp.cyvotec.sppay.sdk.dto.CSPDto;

/**
 * Request of the 3-D Secure authentication.
 */
public class CSPThreeDSecureDto implements CSPDto {

    /** Card number */
    private String accountNum = null;

    /** Expiry date (YYMM) */
    private String expiryDate = null;

    public void setAccountNum(String accountNum) {
        this.accountNum = accountNum;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }
}
