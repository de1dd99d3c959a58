package jp.cyvotec.sppay.sdk.dto.customer;

import jp.cyvotec.sppay.sdk.dto.CSPDto;

/**
 * Request of the customer access token delete (no fields).
 */
public class CSPCustomerAccessTokenDeleteDto implements CSPDto {
}
