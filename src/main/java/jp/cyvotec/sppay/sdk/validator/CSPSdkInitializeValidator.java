package jp.cyvotec.sppay.sdk.validator;

import java.util.ArrayList;
import java.util.List;

import jp.cyvotec.sppay.sdk.dto.initialize.CSPSdkInitializeDto;
import jp.cyvotec.sppay.sdk.dto.initialize.CSPSdkInitializeResultDto;

/**
 * Initialization check: the application context and the mode are required.
 */
public class CSPSdkInitializeValidator extends CSPValidatorBase<CSPSdkInitializeDto, CSPSdkInitializeResultDto> {

    @Override
    public boolean validate(CSPSdkInitializeDto inDto, CSPSdkInitializeResultDto outDto) {
        List<String> errorKeys = new ArrayList<String>();

        if (inDto.getApplicationContext() == null) {
            errorKeys.add("applicationContext");
        }
        // Without a mode no connector could be bound to the APIs.
        if (inDto.getMode() == null) {
            errorKeys.add("mode");
        }
        return hasNoErrors(outDto, errorKeys);
    }
}
