/*
 * Checks the input of a single-charge inquiry. searchMerchantTransactionId and merchantId each go
 * through checkStringParam, and the names that fail are passed to hasNoErrors with the result Dto.
 */
package jp.cyvotec.sppay.sdk.validator;

import java.util.ArrayList;
import java.util.List;

import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeQueryDetailDto;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeQueryDetailResultDto;

/**
 * 決済情報問い合わせ(決済)パラメーター入力チェック
 *
 */
public class CSPChargeQueryDetailValidator extends CSPValidatorBase<CSPChargeQueryDetailDto, CSPChargeQueryDetailResultDto> {

	/**
	 * コンストラクタ
	 */
	public CSPChargeQueryDetailValidator() {
	}

	@Override
	public boolean validate(CSPChargeQueryDetailDto inDto, CSPChargeQueryDetailResultDto outDto) {
		List<String> errorKeys = new ArrayList<String>();

		if (!checkStringParam(inDto.getSearchMerchantTransactionId())) {
			errorKeys.add("searchMerchantTransactionId");
		}


		// merchantId is checked even when the transaction ID has already failed, so both names can
		// be reported together.
		if (!checkStringParam(inDto.getMerchantId())) {
			errorKeys.add("merchantId");
		}

		return hasNoErrors(outDto, errorKeys);
	}
}
