/*
 * Checks a customer access token register request. A null or empty token adds "cAccessToken" to
 * the error list, which hasNoErrors turns into a parameter error in outDto and a false result.
 */
package jp.cyvotec.sppay.sdk.validator;

import java.util.ArrayList;
import java.util.List;

import jp.cyvotec.sppay.sdk.dto.customer.CSPCustomerAccessTokenRegisterDto;
import jp.cyvotec.sppay.sdk.dto.customer.CSPCustomerAccessTokenRegisterResultDto;

/**
 * Access token register check: the token is required.
 */
public class CSPCustomerAccessTokenRegisterValidator extends CSPValidatorBase<CSPCustomerAccessTokenRegisterDto, CSPCustomerAccessTokenRegisterResultDto> {

    @Override
    public boolean validate(CSPCustomerAccessTokenRegisterDto inDto, CSPCustomerAccessTokenRegisterResultDto outDto) {
        List<String> errorKeys = new ArrayList<String>();

        // A token made only of spaces passes, since checkStringParam refuses only null and zero
        // length.
        if (!checkStringParam(inDto.getcAccessToken())) {
            errorKeys.add("cAccessToken");
        }
        return hasNoErrors(outDto, errorKeys);
    }
}
