package jp.cyvotec.sppay.sdk.validator;

import java.util.ArrayList;
import java.util.List;

import jp.cyvotec.sppay.sdk.dto.account.CSPAccountDto;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountResultDto;

/**
 * 口座情報削除パラメーター入力チェック
 *
 */
public class CSPAccountDeleteValidator extends CSPValidatorBase<CSPAccountDto, CSPAccountResultDto> {
	/** コンストラクタ */
	public CSPAccountDeleteValidator() {
	}

	@Override
	public boolean validate(CSPAccountDto inDto, CSPAccountResultDto outDto) {
		// Only accountMethod is checked, using checkStringParam. The outcome is whatever hasNoErrors
		// returns for the gathered keys.
		List<String> errorKeys = new ArrayList<String>();

		if (!checkStringParam(inDto.getAccountMethod())) {
			errorKeys.add("accountMethod");
		}

		return hasNoErrors(outDto, errorKeys);
	}
}
