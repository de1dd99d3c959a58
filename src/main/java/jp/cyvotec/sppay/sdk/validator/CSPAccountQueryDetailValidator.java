package jp.cyvotec.sppay.sdk.validator;

import java.util.ArrayList;
import java.util.List;

import jp.cyvotec.sppay.sdk.dto.account.CSPAccountDto;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountQueryDetailResultDto;

/**
 * 口座情報参照(登録失敗口座含む)パラメータ-入力チェック
 *
 */
public class CSPAccountQueryDetailValidator extends CSPValidatorBase<CSPAccountDto, CSPAccountQueryDetailResultDto> {
	/**
	 * コンストラクタ
	 */
	public CSPAccountQueryDetailValidator() {
	}

	@Override
	public boolean validate(CSPAccountDto inDto, CSPAccountQueryDetailResultDto outDto) {
		// accountMethod and accountType are each checked. Every failing key is collected before
		// hasNoErrors decides the result.
		List<String> errorKeys = new ArrayList<String>();

		if (!checkStringParam(inDto.getAccountMethod())) {
			errorKeys.add("accountMethod");
		}

		if (!checkStringParam(inDto.getAccountType())) {
			errorKeys.add("accountType");
		}

		return hasNoErrors(outDto, errorKeys);
	}
}
