/*
 * Query with two string fields, the merchant transaction ID to search for and the merchant ID.
 * Both start null and the setters store any value unchecked, including null or empty strings.
 */
package jp.cyvotec.sppay.sdk.dto.charge;

import jp.cyvotec.sppay.sdk.dto.CSPDto;

/**
 * 取引詳細照会クエリDto。<br>
 */
public class CSPChargeQueryDetailDto implements CSPDto {

	/** 検索対象加盟店取引ID */
	private String searchMerchantTransactionId = null;
	/** 決済企業加盟店ID(取引提供者情報確認以外用) */
	private String merchantId = null;
	/**
	 * コンストラクタ
	 */
	public CSPChargeQueryDetailDto() {
		super();
	}
	/**
	 * 検索対象加盟店取引IDを取得する。
	 * @return 検索対象加盟店取引ID
	 */
	public String getSearchMerchantTransactionId() {
		// Returns null until the setter is called.
		return searchMerchantTransactionId;
	}
	/**
	 * 検索対象加盟店取引IDを設定する。
	 * @param searchMerchantTransactionId 検索対象加盟店取引ID
	 */
	public void setSearchMerchantTransactionId(String searchMerchantTransactionId) {
		this.searchMerchantTransactionId = searchMerchantTransactionId;
	}
	/**
	 * 決済企業加盟店IDを取得する。(取引提供者情報確認以外用)
	 * @return 決済企業加盟店ID
	 */
	public String getMerchantId() {
		// Returns null until setMerchantId is called.
		return merchantId;
	}
	/**
	 * 決済企業加盟店IDを設定する。(取引提供者情報確認以外用)
	 * @param merchantId 決済企業加盟店ID
	 */
	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}
}
