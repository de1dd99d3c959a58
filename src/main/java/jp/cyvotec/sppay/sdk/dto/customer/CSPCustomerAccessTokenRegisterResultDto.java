package jp.cyvotec.sppay.sdk.dto.customer;

import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;

/**
 * Result of the customer access token register.
 */
public class CSPCustomerAccessTokenRegisterResultDto extends CSPResultDtoBase {
}
