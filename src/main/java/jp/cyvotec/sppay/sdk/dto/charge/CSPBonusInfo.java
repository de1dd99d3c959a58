package jp.cyvotec.sppay.sdk.dto.charge;

import java.io.Serializable;

/**
 * ボーナス払い情報Dto。<br>
 */
public class CSPBonusInfo implements Serializable {

	/** serialVersionUID */
	private static final long serialVersionUID = 2629935311430817061L;

	/** ボーナス払い月(YYMM形式) */
	private String bonusMonth = null;
	/** ボーナス払い金額 */
	private Integer amountPerBonus = null;

	/**
	 * コンストラクタ
	 */
	public CSPBonusInfo() {
	}
	/**
	 * ボーナス払い月を取得する。
	 * @return ボーナス払い月
	 */
	public String getBonusMonth() {
		// serialVersionUID is fixed, so instances serialized earlier can still be read back as
		// long as the field types stay compatible. bonusMonth is a two-digit year followed by a
		// two-digit month and is not checked here.
		return bonusMonth;
	}
	/**
	 * ボーナス払い月を設定する。
	 * @param bonusMonth ボーナス払い月
	 */
	public void setBonusMonth(String bonusMonth) {
		this.bonusMonth = bonusMonth;
	}
	/**
	 * ボーナス払い金額を取得する。
	 * @return ボーナス払い金額
	 */
	public Integer getAmountPerBonus() {
		// Integer, so null means no amount was set, and the largest value it can hold is
		// 2147483647.
		return amountPerBonus;
	}
	/**
	 * ボーナス払い金額を設定する。
	 * @param amountPerBonus ボーナス払い金額
	 */
	public void setAmountPerBonus(Integer amountPerBonus) {
		this.amountPerBonus = amountPerBonus;
	}
}
