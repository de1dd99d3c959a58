package jp.cyvotec.sppay.sdk.validator;

import java.util.ArrayList;
import java.util.List;

import jp.cyvotec.sppay.sdk.dto.account.token.CSPAccountOTATokenRequestDto;
import jp.cyvotec.sppay.sdk.dto.account.token.CSPAccountOTATokenRequestResultDto;

/**
 * OTAトークン要求パラメータ-入力チェック
 *
 */
public class CSPAccountOTATokenRequestValidator extends CSPValidatorBase<CSPAccountOTATokenRequestDto, CSPAccountOTATokenRequestResultDto> {

	/** コンストラクタ */
	public CSPAccountOTATokenRequestValidator() {
	}

	@Override
	public boolean validate(CSPAccountOTATokenRequestDto inDto, CSPAccountOTATokenRequestResultDto outDto) {
		List<String> errorKeys = new ArrayList<String>();

		// Only accountMethod is checked before the token request. The result comes from hasNoErrors on
		// the gathered keys.
		if (!checkStringParam(inDto.getAccountMethod())) {
			errorKeys.add("accountMethod");
		}

		return hasNoErrors(outDto, errorKeys);
	}
}
