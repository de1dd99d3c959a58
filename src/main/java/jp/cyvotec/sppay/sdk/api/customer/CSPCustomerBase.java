package jp.cyvotec.sppay.sdk.api.customer;

import jp.cyvotec.sppay.sdk.api.CSPApiBase;
import jp.cyvotec.sppay.sdk.dto.CSPDto;
import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;

/**
 * Base of the customer (access token) APIs.
 */
public abstract class CSPCustomerBase<I extends CSPDto, O extends CSPResultDtoBase> extends CSPApiBase<I, O> {
}
