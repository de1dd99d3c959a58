/*
 * Checks a charge request before it is sent. Each missing required value adds its name to the
 * error list in the order of the checks, and hasNoErrors reports them joined by commas in outDto.
 */
package jp.cyvotec.sppay.sdk.validator;

import java.util.ArrayList;
import java.util.List;

import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeDto;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeResultDto;

/**
 * Charge check: the merchant, its transaction ID, the amount and the account are required.
 */
public class CSPChargeValidator extends CSPValidatorBase<CSPChargeDto, CSPChargeResultDto> {

    @Override
    public boolean validate(CSPChargeDto inDto, CSPChargeResultDto outDto) {
        List<String> errorKeys = new ArrayList<String>();

        if (!checkStringParam(inDto.getMerchantId())) {
            errorKeys.add("merchantId");
        }
        if (!checkStringParam(inDto.getMerchantTransactionId())) {
            errorKeys.add("merchantTransactionId");
        }
        // An amount of zero or below still passes, because checkIntegerParam refuses only null.
        if (!checkIntegerParam(inDto.getAmount())) {
            errorKeys.add("amount");
        }
        if (!checkStringParam(inDto.getAccountMethod())) {
            errorKeys.add("accountMethod");
        }
        if (!checkStringParam(inDto.getAccountType())) {
            errorKeys.add("accountType");
        }
        return hasNoErrors(outDto, errorKeys);
    }
}
