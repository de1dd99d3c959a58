package jp.cyvotec.sppay.sdk.api.account;

import jp.cyvotec.sppay.sdk.api.CSPApi;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountDto;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountQueryDetailResultDto;

/**
 * Account detail query API.
 */
public interface CSPAccountQueryDetail extends CSPApi<CSPAccountDto, CSPAccountQueryDetailResultDto> {
}
