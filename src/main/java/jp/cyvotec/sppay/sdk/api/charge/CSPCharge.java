package jp.cyvotec.sppay.sdk.api.charge;

import jp.cyvotec.sppay.sdk.api.CSPApi;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeDto;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeResultDto;

/**
 * Charge API.
 */
public interface CSPCharge extends CSPApi<CSPChargeDto, CSPChargeResultDto> {
}
