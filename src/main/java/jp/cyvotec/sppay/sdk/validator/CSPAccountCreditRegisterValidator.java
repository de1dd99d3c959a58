/*
 * Checks the input of a credit account registration. Unlike the modify check, accountMethod is not
 * examined, while accountType, accountNum and expiryDate each go through checkStringParam and
 * every failing name is collected for hasNoErrors.
 */
package jp.cyvotec.sppay.sdk.validator;

import java.util.ArrayList;
import java.util.List;

import jp.cyvotec.sppay.sdk.dto.account.CSPAccountRegisterResultDto;
import jp.cyvotec.sppay.sdk.dto.account.credit.CSPAccountCreditDto;

/**
 * クレジット口座情報登録(認証あり)パラメ−タ-入力チェック
 *
 */
public class CSPAccountCreditRegisterValidator extends CSPValidatorBase<CSPAccountCreditDto, CSPAccountRegisterResultDto> {

	/** コンストラクタ */
	public CSPAccountCreditRegisterValidator() {
	}

	@Override
	public boolean validate(CSPAccountCreditDto inDto, CSPAccountRegisterResultDto outDto) {
		List<String> errorKeys = new ArrayList<String>();

		if (!checkStringParam(inDto.getAccountType())) {
			errorKeys.add("accountType");
		}

		if (!checkStringParam(inDto.getAccountNum())) {
			errorKeys.add("accountNum");
		}

		if (!checkStringParam(inDto.getExpiryDate())) {
			errorKeys.add("expiryDate");
		}

		// A missing delegate counts as an error only when isThreeDSecure is non-null and true.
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
