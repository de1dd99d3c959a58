/*
 * Checks the input of an account invalidation. accountMethod and accountType each go through
 * checkStringParam, and both failing names are collected before hasNoErrors gives the result.
 */
package jp.cyvotec.sppay.sdk.validator;

import java.util.ArrayList;
import java.util.List;

import jp.cyvotec.sppay.sdk.dto.account.CSPAccountDto;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountResultDto;

/**
 * 口座無効化(認証なし)パラメ−タ-入力チェック
 *
 */
public class CSPAccountInvalidateValidator extends CSPValidatorBase<CSPAccountDto, CSPAccountResultDto> {
	/** コンストラクタ */
	public CSPAccountInvalidateValidator() {
	}

	@Override
	public boolean validate(CSPAccountDto inDto, CSPAccountResultDto outDto) {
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
