/*
 * Checks the input of a charge list inquiry. The two date bounds go through checkStringParam and
 * maxNum through checkIntegerParam, and every failing name is passed to hasNoErrors.
 */
package jp.cyvotec.sppay.sdk.validator;

import java.util.ArrayList;
import java.util.List;

import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeQueryListDto;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeQueryListResultDto;

/**
 * 決済情報問い合わせ(一覧)パラメーター入力チェック
 *
 */
public class CSPChargeQueryListValidator extends CSPValidatorBase<CSPChargeQueryListDto, CSPChargeQueryListResultDto> {

	/**
	 * コンストラクタ
	 */
	public CSPChargeQueryListValidator() {
	}

	@Override
	public boolean validate(CSPChargeQueryListDto inDto, CSPChargeQueryListResultDto outDto) {
		List<String> errorKeys = new ArrayList<String>();

		if (!checkStringParam(inDto.getSearchDateFrom())) {
			errorKeys.add("searchDateFrom");
		}

		if (!checkStringParam(inDto.getSearchDateTo())) {
			errorKeys.add("searchDateTo");
		}

		// maxNum goes through the integer check instead of the string check. The two dates are
		// only checked one by one, not against each other.
		if (!checkIntegerParam(inDto.getMaxNum())) {
			errorKeys.add("maxNum");
		}

		return hasNoErrors(outDto, errorKeys);
	}
}
