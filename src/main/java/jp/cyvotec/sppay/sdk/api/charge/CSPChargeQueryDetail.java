package jp.cyvotec.sppay.sdk.api.charge;

import jp.cyvotec.sppay.sdk.api.CSPApi;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeQueryDetailDto;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeQueryDetailResultDto;

/**
 * Charge detail query API.
 */
public interface CSPChargeQueryDetail extends CSPApi<CSPChargeQueryDetailDto, CSPChargeQueryDetailResultDto> {
}
