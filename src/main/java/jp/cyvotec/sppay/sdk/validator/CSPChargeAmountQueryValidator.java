/*
 * Input check for a payable-amount inquiry that accepts every input: validate returns true without
 * reading either Dto.
 */
package jp.cyvotec.sppay.sdk.validator;

import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeAmountQueryDto;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeAmountQueryResultDto;

/**
 * 決済支払い可能額問い合わせパラメーター入力チェック
 *
 */
public class CSPChargeAmountQueryValidator extends CSPValidatorBase<CSPChargeAmountQueryDto, CSPChargeAmountQueryResultDto> {

	/**
	 * コンストラクタ
	 */
	public CSPChargeAmountQueryValidator() {
	}

	@Override
	public boolean validate(CSPChargeAmountQueryDto inDto, CSPChargeAmountQueryResultDto outDto) {
		// No key list is built and hasNoErrors is not called, so outDto is left as it was
		// received.
		return true;
	}
}
