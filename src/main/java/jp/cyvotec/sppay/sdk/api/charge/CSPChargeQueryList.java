package jp.cyvotec.sppay.sdk.api.charge;

import jp.cyvotec.sppay.sdk.api.CSPApi;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeQueryListDto;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeQueryListResultDto;

/**
 * Charges list query API.
 */
public interface CSPChargeQueryList extends CSPApi<CSPChargeQueryListDto, CSPChargeQueryListResultDto> {
}
