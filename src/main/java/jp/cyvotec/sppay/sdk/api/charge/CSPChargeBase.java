package jp.cyvotec.sppay.sdk.api.charge;

import jp.cyvotec.sppay.sdk.api.CSPApiBase;
import jp.cyvotec.sppay.sdk.dto.CSPDto;
import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;

/**
 * Base of the charge APIs.
 */
public abstract class CSPChargeBase<I extends CSPDto, O extends CSPResultDtoBase> extends CSPApiBase<I, O> {
}
