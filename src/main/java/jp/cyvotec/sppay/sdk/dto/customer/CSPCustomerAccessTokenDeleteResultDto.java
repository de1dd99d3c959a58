package jp.cyvotec.sppay.sdk.dto.customer;

import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;

/**
 * Result of the customer access token delete.
 */
public class CSPCustomerAccessTokenDeleteResultDto extends CSPResultDtoBase {
}
