/*
 * Checks the input of an instant-transfer account modification by testing accountMethod and then
 * passing the same key list to one of the two field sets in the base class.
 */
package jp.cyvotec.sppay.sdk.validator;

import java.util.ArrayList;
import java.util.List;

import jp.cyvotec.sppay.sdk.dto.account.CSPAccountRegisterResultDto;
import jp.cyvotec.sppay.sdk.dto.account.instant.CSPAccountInstantDto;

/**
 * 口座情報登録(即時振込・回収)パラメ−タ-入力チェック
 *
 */
public class CSPAccountInstantModifyValidator extends CSPAccountInstantValidatorBase {

	/** コンストラクタ */
	public CSPAccountInstantModifyValidator() {
	}

	@Override
	public boolean validate(CSPAccountInstantDto inDto, CSPAccountRegisterResultDto outDto) {
		List<String> errorKeys = new ArrayList<String>();

		if (!checkStringParam(inDto.getAccountMethod())) {
			errorKeys.add("accountMethod");
		}

		// Only an explicit false selects the without-transfer set; a null flag goes to the
		// transfer set, as true does.
		if (inDto.getIsRequiredTransfer() != null && !inDto.getIsRequiredTransfer().booleanValue()) {
			this.validateForWithoutTransfer(inDto, errorKeys);
		} else {
			this.validateForTransfer(inDto, errorKeys);
		}

		return hasNoErrors(outDto, errorKeys);
	}
}
