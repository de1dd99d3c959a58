package jp.cyvotec.sppay.sdk.dto.charge;

import jp.cyvotec.sppay.sdk.dto.CSPDto;

/**
 * 課金クエリDto基底クラス。<br>
 */
public class CSPChargeDtoBase implements CSPDto {

	/** 決済企業加盟店ID */
	private String merchantId = null;
	/** 端末ID */
	private String terminalId = null;
	/** 加盟店取引ID */
	private String merchantTransactionId = null;
	/** 支払い金額 */
	private Integer amount = null;
	/** 決済企業取引提供者の処理認証鍵Index */
	private String processorAuthenticationKeyIndex = null;
	/** MAC値 */
	private String MAC = null;

	/**
	 * コンストラクタ
	 */
	public CSPChargeDtoBase() {
		// Shared by charge queries; a field added here appears in every subclass.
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
	 * 端末IDを取得する。
	 * @return 端末ID
	 */
	public String getTerminalId() {
		return terminalId;
	}

	/**
	 * 端末IDを設定する。
	 * @param terminalId 端末ID
	 */
	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	/**
	 * 加盟店取引IDを取得する。
	 * @return 加盟店取引ID
	 */
	public String getMerchantTransactionId() {
		return merchantTransactionId;
	}

	/**
	 * 加盟店取引IDを設定する。
	 * @param merchantTransactionId 加盟店取引ID
	 */
	public void setMerchantTransactionId(String merchantTransactionId) {
		this.merchantTransactionId = merchantTransactionId;
	}

	/**
	 * 支払い金額を取得する。
	 * @return 支払い金額
	 */
	public Integer getAmount() {
		// Nullable Integer; unboxing null throws NullPointerException.
		return amount;
	}

	/**
	 * 支払い金額を設定する。
	 * @param amount 支払い金額
	 */
	public void setAmount(Integer amount) {
		this.amount = amount;
	}

	/**
	 * 決済企業取引提供者の処理認証鍵Indexを取得する。
	 * @return 決済企業取引提供者の処理認証鍵Index
	 */
	public String getProcessorAuthenticationKeyIndex() {
		// Held as a String, so a value such as "01" keeps its leading zero.
		return processorAuthenticationKeyIndex;
	}

	/**
	 * 決済企業取引提供者の処理認証鍵Indexを設定する。
	 * @param processorAuthenticationKeyIndex 決済企業取引提供者の処理認証鍵Index
	 */
	public void setProcessorAuthenticationKeyIndex(String processorAuthenticationKeyIndex) {
		this.processorAuthenticationKeyIndex = processorAuthenticationKeyIndex;
	}

	/**
	 * MAC値を取得する。
	 * @return MAC値
	 */
	public String getMAC() {
		// Under JavaBeans naming, a name whose first two letters are capitals keeps its case, so
		// bean-based tools see this property as "MAC".
		return MAC;
	}

	/**
	 * MAC値を設定する。
	 * @param MAC MAC値
	 */
	public void setMAC(String MAC) {
		this.MAC = MAC;
	}
}
