package jp.cyvotec.sppay.sdk.dto.customer;

import jp.cyvotec.sppay.sdk.dto.CSPDto;

/**
 * Request of the customer access token register.
 */
public class CSPCustomerAccessTokenRegisterDto implements CSPDto {

    /** Customer access token issued for the app's user */
    private String cAccessToken = null;

    public String getcAccessToken() {
        return cAccessToken;
    }

    public void setcAccessToken(String cAccessToken) {
        this.cAccessToken = cAccessToken;
    }
}
