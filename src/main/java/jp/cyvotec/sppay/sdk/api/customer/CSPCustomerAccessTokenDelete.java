package jp.cyvotec.sppay.sdk.api.customer;

import jp.cyvotec.sppay.sdk.api.CSPApi;
import jp.cyvotec.sppay.sdk.dto.customer.CSPCustomerAccessTokenDeleteDto;
import jp.cyvotec.sppay.sdk.dto.customer.CSPCustomerAccessTokenDeleteResultDto;

/**
 * Customer access token delete API.
 */
public interface CSPCustomerAccessTokenDelete extends CSPApi<CSPCustomerAccessTokenDeleteDto, CSPCustomerAccessTokenDeleteResultDto> {
}
