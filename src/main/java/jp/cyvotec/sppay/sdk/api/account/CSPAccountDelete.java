package jp.cyvotec.sppay.sdk.api.account;

import jp.cyvotec.sppay.sdk.api.CSPApi;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountDto;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountResultDto;

/**
 * Account delete API.
 */
public interface CSPAccountDelete extends CSPApi<CSPAccountDto, CSPAccountResultDto> {
}
