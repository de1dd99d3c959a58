package jp.cyvotec.sppay.sdk.api.account.instant;

import jp.cyvotec.sppay.sdk.api.CSPApi;
import jp.cyvotec.sppay.sdk.dto.account.instant.CSPAccountInstantBalanceQueryDto;
import jp.cyvotec.sppay.sdk.dto.account.instant.CSPAccountInstantBalanceQueryResultDto;

/**
 * Instant account balance query API.
 */
public interface CSPAccountInstantBalanceQuery extends CSPApi<CSPAccountInstantBalanceQueryDto, CSPAccountInstantBalanceQueryResultDto> {
}
