package jp.cyvotec.sppay.sdk.api.account;

import jp.cyvotec.sppay.sdk.api.CSPApiBase;
import jp.cyvotec.sppay.sdk.dto.CSPDto;
import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;

/**
 * Base of the account APIs.
 */
public abstract class CSPAccountBase<I extends CSPDto, O extends CSPResultDtoBase> extends CSPApiBase<I, O> {
}
