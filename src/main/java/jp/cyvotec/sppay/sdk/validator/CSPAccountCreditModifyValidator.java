/*
 * Checks the input of a credit account modification. Each required string field that
 * checkStringParam rejects adds its name to a key list, and hasNoErrors decides the result from
 * that list and the result Dto.
 */
package jp.cyvotec.sppay.sdk.validator;

import java.util.ArrayList;
import java.util.List;

import jp.cyvotec.sppay.sdk.dto.account.CSPAccountRegisterResultDto;
import jp.cyvotec.sppay.sdk.dto.account.credit.CSPAccountCreditDto;

/**
 * クレジット口座情報登録(認証なし)パラメ−タ-入力チェック
 *
 */
public class CSPAccountCreditModifyValidator extends CSPValidatorBase<CSPAccountCreditDto, CSPAccountRegisterResultDto> {

	/** コンストラクタ */
	public CSPAccountCreditModifyValidator() {
	}

	@Override
	public boolean validate(CSPAccountCreditDto inDto, CSPAccountRegisterResultDto outDto) {
		List<String> errorKeys = new ArrayList<String>();

		if (!checkStringParam(inDto.getAccountMethod())) {
			errorKeys.add("accountMethod");
		}

		if (!checkStringParam(inDto.getAccountType())) {
			errorKeys.add("accountType");
		}

		if (!checkStringParam(inDto.getAccountNum())) {
			errorKeys.add("accountNum");
		}

		if (!checkStringParam(inDto.getExpiryDate())) {
			errorKeys.add("expiryDate");
		}

		// The delegate is required only when isThreeDSecure is non-null and true; a null or false
		// flag skips this check.
		if (inDto.getIsThreeDSecure() != null) {
			if (inDto.getIsThreeDSecure().booleanValue()) {
				if (inDto.getDelegate() == null) {
					errorKeys.add("delegate");
				}
			}
		}

		return hasNoErrors(outDto, errorKeys);
	}
}
