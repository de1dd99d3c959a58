package jp.cyvotec.sppay.sdk.dto.charge;

import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;

/**
 * 課金結果Dto基底クラス。<br>
 */
public class CSPChargeResultDtoBase extends CSPResultDtoBase {

	/** 決済企業加盟店ID */
	private String merchantId = null;
	/** 決済企業加盟店ユーザID */
	private String merchantUserId = null;
	/** 端末ID */
	private String terminalId = null;
	/** 決済企業加盟店取引ID */
	private String merchantTransactionId = null;
	/** 口座認証方式 */
	private String accountMethod = null;
	/** 加盟店決済収容機関コード */
	private String acqCode = null;
	/** 取引金額 */
	private Integer amount = null;
	/** 口座種別 */
	private String accountType = null;
	/** 認証番号 */
	private String approvalNum = null;
	/** 基幹系処理日 */
	private String facedSystemProcessingDate = null;
	/**
	 * コンストラクタ
	 */
	public CSPChargeResultDtoBase() {
		// Shared by CSPChargeResultDto and CSPChargeRefundResultDto, so a field added here appears
		// in both results.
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
	 * 決済企業加盟店取引IDを取得する。
	 * @return 決済企業加盟店取引ID
	 */
	public String getMerchantTransactionId() {
		return merchantTransactionId;
	}
	/**
	 * 決済企業加盟店取引IDを設定する。
	 * @param merchantTransactionId 決済企業加盟店取引ID
	 */
	public void setMerchantTransactionId(String merchantTransactionId) {
		this.merchantTransactionId = merchantTransactionId;
	}
	/**
	 * 口座認証方式を取得する。
	 * @return 口座認証方式
	 */
	public String getAccountMethod() {
		return accountMethod;
	}
	/**
	 * 口座認証方式を設定する。
	 * @param accountMethod 口座認証方式
	 */
	public void setAccountMethod(String accountMethod) {
		this.accountMethod = accountMethod;
	}
	/**
	 * 加盟店決済収容機関コードを取得する。
	 * @return 加盟店決済収容機関コード
	 */
	public String getAcqCode() {
		// Kept as a string, so leading zeros are preserved.
		return acqCode;
	}
	/**
	 * 加盟店決済収容機関コードを設定する。
	 * @param acqCode 加盟店決済収容機関コード
	 */
	public void setAcqCode(String acqCode) {
		this.acqCode = acqCode;
	}
	/**
	 * 決済金額を取得する。
	 * @return 決済金額
	 */
	public Integer getAmount() {
		// Nullable Integer; unboxing null throws NullPointerException.
		return amount;
	}
	/**
	 * 決済金額を設定する。
	 * @param amount 決済金額
	 */
	public void setAmount(Integer amount) {
		this.amount = amount;
	}
	/**
	 * 口座種別を取得する。
	 * @return 口座種別
	 */
	public String getAccountType() {
		return accountType;
	}
	/**
	 * 口座種別を設定する。
	 * @param accountType 口座種別
	 */
	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}
	/**
	 * 認証番号を取得する。
	 * @return 認証番号
	 */
	public String getApprovalNum() {
		// A String, so an approval number with leading zeros keeps them.
		return approvalNum;
	}
	/**
	 * 認証番号を設定する。
	 * @param approvalNum 認証番号
	 */
	public void setApprovalNum(String approvalNum) {
		this.approvalNum = approvalNum;
	}
	/**
	 * 基幹系処理日を取得する。
	 * @return 基幹系処理日
	 */
	public String getFacedSystemProcessingDate() {
		// Kept as a string and never parsed here, so its format is whatever the result carries.
		return facedSystemProcessingDate;
	}
	/**
	 * 基幹系処理日を設定する。
	 * @param facedSystemProcessingDate 基幹系処理日
	 */
	public void setFacedSystemProcessingDate(String facedSystemProcessingDate) {
		this.facedSystemProcessingDate = facedSystemProcessingDate;
	}
}
