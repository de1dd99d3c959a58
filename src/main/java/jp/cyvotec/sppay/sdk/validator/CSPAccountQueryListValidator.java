package jp.cyvotec.sppay.sdk.validator;

import java.util.ArrayList;
import java.util.List;

import jp.cyvotec.sppay.sdk.dto.account.CSPAccountDto;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountQueryListResultDto;

/**
 * Account list check: nothing is required.
 */
public class CSPAccountQueryListValidator extends CSPValidatorBase<CSPAccountDto, CSPAccountQueryListResultDto> {

    @Override
    public boolean validate(CSPAccountDto inDto, CSPAccountQueryListResultDto outDto) {
        List<String> errorKeys = new ArrayList<String>();
        // Every field is optional (accountType narrows the list).
        return hasNoErrors(outDto, errorKeys);
    }
}
