package jp.cyvotec.sppay.sdk.dto.charge;

import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;

/**
 * 取引詳細照会結果Dto。<br>
 */
public class CSPChargeQueryDetailResultDto extends CSPResultDtoBase {

	/** 決済企業加盟店ID */
	private String merchantId = null;
	/** 決済企業加盟店ユーザID */
	private String merchantUserId = null;
	/** 決済企業取引提供者ID */
	private String payEnterpriserId = null;
	/** 検索対象加盟店取引ID */
	private String searchMerchantTransactionId = null;
	/** 検索結果件数 */
	private Integer resultCount = null;
	/** 検索結果詳細 */
	private CSPSearchResultDetail searchResult = null;
	/**
	 * コンストラクタ
	 */
	public CSPChargeQueryDetailResultDto() {
		// Every field starts as null until the result is filled in.
		super();
	}
	/**
	 * 決済企業加盟店IDを取得する。
	 * @return 決済企業加盟店ID
	 */
	public String getMerchantId() {
		return merchantId;
	}
	/**
	 * 決済企業加盟店IDを設定する。
	 * @param merchantId 決済企業加盟店ID
	 */
	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}
	/**
	 * 決済企業加盟店ユーザIDを取得する。
	 * @return 決済企業加盟店ユーザID
	 */
	public String getMerchantUserId() {
		return merchantUserId;
	}
	/**
	 * 決済企業加盟店ユーザIDを設定する。
	 * @param merchantUserId 決済企業加盟店ユーザID
	 */
	public void setMerchantUserId(String merchantUserId) {
		this.merchantUserId = merchantUserId;
	}
	/**
	 * 決済企業取引提供者IDを取得する。
	 * @return 決済企業取引提供者ID
	 */
	public String getPayEnterpriserId() {
		return payEnterpriserId;
	}
	/**
	 * 決済企業取引提供者IDを設定する。
	 * @param payEnterpriserId 決済企業取引提供者ID
	 */
	public void setPayEnterpriserId(String payEnterpriserId) {
		this.payEnterpriserId = payEnterpriserId;
	}
	/**
	 * 検索対象加盟店取引IDを取得する。
	 * @return 検索対象加盟店取引ID
	 */
	public String getSearchMerchantTransactionId() {
		// Kept apart from any merchant transaction ID of the result itself.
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
	 * 検索結果件数を取得する。
	 * @return 検索結果件数
	 */
	public Integer getResultCount() {
		// Set on its own, not derived from searchResult, so the two can disagree if they are
		// filled separately.
		return resultCount;
	}
	/**
	 * 検索結果件数を設定する。
	 * @param resultCount 検索結果件数
	 */
	public void setResultCount(Integer resultCount) {
		this.resultCount = resultCount;
	}
	/**
	 * 検索結果詳細を取得する。
	 * @return 検索結果詳細
	 */
	public CSPSearchResultDetail getSearchResult() {
		// Holds a single CSPSearchResultDetail, not a list, whatever resultCount says.
		return searchResult;
	}
	/**
	 * 検索結果詳細を設定する。
	 * @param searchResult 検索結果詳細
	 */
	public void setSearchResult(CSPSearchResultDetail searchResult) {
		this.searchResult = searchResult;
	}
}
