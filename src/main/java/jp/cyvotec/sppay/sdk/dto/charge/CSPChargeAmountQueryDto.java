/*
 * Implements CSPDto but holds no fields or state.
 */
package jp.cyvotec.sppay.sdk.dto.charge;

import jp.cyvotec.sppay.sdk.dto.CSPDto;

/**
 * 支払い可能金額照会クエリDto。<br>
 */
public class CSPChargeAmountQueryDto implements CSPDto {

	/**
	 * コンストラクタ
	 */
	public CSPChargeAmountQueryDto() {
		super();
	}
}
