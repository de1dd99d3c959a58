/*
 * Checks an instant account register request before it is sent. The transfer flag picks one of two
 * rule sets inherited from the instant validator base, and hasNoErrors turns any collected keys
 * into the result.
 */
package jp.cyvotec.sppay.sdk.validator;

import java.util.ArrayList;
import java.util.List;

import jp.cyvotec.sppay.sdk.dto.account.CSPAccountRegisterResultDto;
import jp.cyvotec.sppay.sdk.dto.account.instant.CSPAccountInstantDto;

/**
 * Instant account register check: as the modify check, without accountMethod (the server assigns it).
 */
public class CSPAccountInstantRegisterValidator extends CSPAccountInstantValidatorBase {

    @Override
    public boolean validate(CSPAccountInstantDto inDto, CSPAccountRegisterResultDto outDto) {
        List<String> errorKeys = new ArrayList<String>();

        // Only an explicit false selects the no-transfer checks; a null flag, like true, falls
        // through to the transfer checks.
        if (inDto.getIsRequiredTransfer() != null && !inDto.getIsRequiredTransfer().booleanValue()) {
            this.validateForWithoutTransfer(inDto, errorKeys);
        } else {
            this.validateForTransfer(inDto, errorKeys);
        }

        return hasNoErrors(outDto, errorKeys);
    }
}
