package jp.cyvotec.sppay.sdk.api.account;

import jp.cyvotec.sppay.sdk.api.CSPApi;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountDto;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountResultDto;

/**
 * Account invalidate API.
 */
public interface CSPAccountInvalidate extends CSPApi<CSPAccountDto, CSPAccountResultDto> {
}
