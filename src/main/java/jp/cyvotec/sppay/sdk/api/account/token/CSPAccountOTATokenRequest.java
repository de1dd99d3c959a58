package jp.cyvotec.sppay.sdk.api.account.token;

import jp.cyvotec.sppay.sdk.api.CSPApi;
import jp.cyvotec.sppay.sdk.dto.account.token.CSPAccountOTATokenRequestDto;
import jp.cyvotec.sppay.sdk.dto.account.token.CSPAccountOTATokenRequestResultDto;

/**
 * One-time (OTA) token request API.
 */
public interface CSPAccountOTATokenRequest extends CSPApi<CSPAccountOTATokenRequestDto, CSPAccountOTATokenRequestResultDto> {
}
