package jp.cyvotec.sppay.sdk.dto.account.token;

import jp.cyvotec.sppay.sdk.dto.account.CSPAccountResultDto;

/**
 * Result of the one-time token request.
 */
public class CSPAccountOTATokenRequestResultDto extends CSPAccountResultDto {

    /** One-time token */
    private String token = null;

    public String getToken() {
        return token;
    }
}
