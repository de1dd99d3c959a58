package jp.cyvotec.sppay.sdk.api.account;

import jp.cyvotec.sppay.sdk.api.CSPApi;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountDto;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountQueryListResultDto;

/**
 * Account list query API.
 */
public interface CSPAccountQueryList extends CSPApi<CSPAccountDto, CSPAccountQueryListResultDto> {
}
