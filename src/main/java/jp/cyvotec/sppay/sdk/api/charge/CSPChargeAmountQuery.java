package jp.cyvotec.sppay.sdk.api.charge;

import jp.cyvotec.sppay.sdk.api.CSPApi;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeAmountQueryDto;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeAmountQueryResultDto;

/**
 * Charge amount query API.
 */
public interface CSPChargeAmountQuery extends CSPApi<CSPChargeAmountQueryDto, CSPChargeAmountQueryResultDto> {
}
