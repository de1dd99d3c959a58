/*
 * Checks a refund request before it is sent. Each missing required value adds its parameter name
 * to a list, and hasNoErrors turns a non-empty list into one parameter error in the result DTO and
 * returns false.
 */
package jp.cyvotec.sppay.sdk.validator;

import java.util.ArrayList;
import java.util.List;

import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeRefundDto;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeRefundResultDto;

/**
 * Refund check: the merchant, the refund's and the charge's transaction IDs and the amount are required.
 */
public class CSPChargeRefundValidator extends CSPValidatorBase<CSPChargeRefundDto, CSPChargeRefundResultDto> {

    @Override
    public boolean validate(CSPChargeRefundDto inDto, CSPChargeRefundResultDto outDto) {
        List<String> errorKeys = new ArrayList<String>();

        // The checks do not stop at the first failure, so every missing field is reported; for
        // example, missing merchantId and amount give "merchantId,amount".
        if (!checkStringParam(inDto.getMerchantId())) {
            errorKeys.add("merchantId");
        }
        if (!checkStringParam(inDto.getMerchantTransactionId())) {
            errorKeys.add("merchantTransactionId");
        }
        if (!checkStringParam(inDto.getSalesMerchantTransactionId())) {
            errorKeys.add("salesMerchantTransactionId");
        }
        if (!checkIntegerParam(inDto.getAmount())) {
            errorKeys.add("amount");
        }
        return hasNoErrors(outDto, errorKeys);
    }
}
