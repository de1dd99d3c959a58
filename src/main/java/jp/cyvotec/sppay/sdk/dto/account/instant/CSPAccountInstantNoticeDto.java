package jp.cyvotec.sppay.sdk.dto.account.instant;

import jp.cyvotec.sppay.sdk.dto.account.CSPAccountDto;

/**
 * Request of the instant account notice (sent after the bank's web page).
 */
public class CSPAccountInstantNoticeDto extends CSPAccountDto {

    /** Session of the register/modify */
    private String sessionInfo = null;

    public void setSessionInfo(String sessionInfo) {
        this.sessionInfo = sessionInfo;
    }
}
