package jp.cyvotec.sppay.sdk.api.charge;

import jp.cyvotec.sppay.sdk.api.CSPApi;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeRefundDto;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeRefundResultDto;

/**
 * Charge refund API.
 */
public interface CSPChargeRefund extends CSPApi<CSPChargeRefundDto, CSPChargeRefundResultDto> {
}
