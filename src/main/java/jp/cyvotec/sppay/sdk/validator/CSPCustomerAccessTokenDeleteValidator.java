/*
 * Passes every access token delete request: the error list stays empty, so hasNoErrors returns
 * true and writes nothing into outDto.
 */
package jp.cyvotec.sppay.sdk.validator;

import java.util.ArrayList;
import java.util.List;

import jp.cyvotec.sppay.sdk.dto.customer.CSPCustomerAccessTokenDeleteDto;
import jp.cyvotec.sppay.sdk.dto.customer.CSPCustomerAccessTokenDeleteResultDto;

/**
 * Access token delete check: nothing is required.
 */
public class CSPCustomerAccessTokenDeleteValidator extends CSPValidatorBase<CSPCustomerAccessTokenDeleteDto, CSPCustomerAccessTokenDeleteResultDto> {

    @Override
    public boolean validate(CSPCustomerAccessTokenDeleteDto inDto, CSPCustomerAccessTokenDeleteResultDto outDto) {
        // An empty list passed to hasNoErrors returns true without setting any error.
        List<String> errorKeys = new ArrayList<String>();
        // The request has no fields.
        return hasNoErrors(outDto, errorKeys);
    }
}
