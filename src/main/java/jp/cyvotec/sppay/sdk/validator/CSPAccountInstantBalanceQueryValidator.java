/*
 * Checks the input of a balance inquiry for an instant-transfer account. terminalId,
 * accountMethod, accountType and token each go through checkStringParam, and the result is what
 * hasNoErrors returns for the collected names.
 */
package jp.cyvotec.sppay.sdk.validator;

import java.util.ArrayList;
import java.util.List;

import jp.cyvotec.sppay.sdk.dto.account.instant.CSPAccountInstantBalanceQueryDto;
import jp.cyvotec.sppay.sdk.dto.account.instant.CSPAccountInstantBalanceQueryResultDto;

/**
 * 口座情報登録(即時振込)残高照会クエリ実行パラメ−タ-入力チェック
 *
 */
public class CSPAccountInstantBalanceQueryValidator extends CSPValidatorBase<CSPAccountInstantBalanceQueryDto, CSPAccountInstantBalanceQueryResultDto> {

	/** コンストラクタ */
	public CSPAccountInstantBalanceQueryValidator() {
	}

	@Override
	public boolean validate(CSPAccountInstantBalanceQueryDto inDto, CSPAccountInstantBalanceQueryResultDto outDto) {
		// Every check runs even after an earlier one fails, so the list can hold up to four names
		// when hasNoErrors is called.
		List<String> errorKeys = new ArrayList<String>();

		if (!checkStringParam(inDto.getTerminalId())) {
			errorKeys.add("terminalId");
		}

		if (!checkStringParam(inDto.getAccountMethod())) {
			errorKeys.add("accountMethod");
		}

		if (!checkStringParam(inDto.getAccountType())) {
			errorKeys.add("accountType");
		}

		if (!checkStringParam(inDto.getToken())) {
			errorKeys.add("token");
		}

		return hasNoErrors(outDto, errorKeys);
	}
}
