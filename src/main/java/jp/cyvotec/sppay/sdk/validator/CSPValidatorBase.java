package jp.cyvotec.sppay.sdk.validator;

import java.util.List;

import jp.cyvotec.sppay.sdk.dto.CSPDto;
import jp.cyvotec.sppay.sdk.dto.CSPDtoUtilities;
import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;

/**
 * Common checks of the validators.
 */
public abstract class CSPValidatorBase<I extends CSPDto, O extends CSPResultDtoBase> implements CSPValidator<I, O> {

    /**
     * @return true when the value is set and not empty
     */
    protected boolean checkStringParam(String value) {
        return value != null && value.length() > 0;
    }

    /**
     * @return true when the value is set
     */
    protected boolean checkIntegerParam(Integer value) {
        return value != null;
    }

    /**
     * Ends a validation: with no error keys the request passes (true); otherwise the keys are
     * reported as a parameter error (E200006) in outDto and false is returned.
     *
     * @param outDto    result DTO
     * @param errorKeys names of the failing parameters
     * @return true when there is no error
     */
    protected boolean hasNoErrors(O outDto, List<String> errorKeys) {
        if (errorKeys.isEmpty()) {
            return true;
        }
        StringBuilder keys = new StringBuilder();
        for (String key : errorKeys) {
            if (keys.length() > 0) {
                keys.append(",");
            }
            keys.append(key);
        }
        CSPDtoUtilities.setErrorParameterError(outDto, keys.toString());
        return false;
    }
}
