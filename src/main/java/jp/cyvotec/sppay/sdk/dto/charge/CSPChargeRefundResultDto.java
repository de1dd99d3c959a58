package jp.cyvotec.sppay.sdk.dto.charge;

/**
 * 取消し・払戻し結果Dto。<br>
 */
public class CSPChargeRefundResultDto extends CSPChargeResultDtoBase {

	/** 決済企業取引提供者ID */
	private String payEnterpriserId = null;
	/** 取消対象決済用端末ID */
	private String salesTerminalId = null;
	/** 取消対象決済用加盟店取引ID */
	private String salesMerchantTransactionId = null;
	/** 取消し対象取引ID */
	private String paymentTransactionId = null;
	/** 取消し対象金額 */
	private Integer salesAmount = null;
	/**
	 * コンストラクタ
	 */
	public CSPChargeRefundResultDto() {
		// The sales fields describe the cancelled payment and are kept apart from the inherited
		// terminalId, merchantTransactionId and amount.
		super();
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
	 * 決済用端末IDを取得する。
	 * @return 決済用端末ID
	 */
	public String getSalesTerminalId() {
		// Its field note calls it the cancelled payment's terminal ID; it is a different field
		// from the inherited terminalId.
		return salesTerminalId;
	}
	/**
	 * 決済用端末IDを設定する。
	 * @param salesTerminalId  決済用端末ID
	 */
	public void setSalesTerminalId(String salesTerminalId) {
		this.salesTerminalId = salesTerminalId;
	}
	/**
	 * 決済用加盟店取引IDを取得する。
	 * @return 決済用加盟店取引ID
	 */
	public String getSalesMerchantTransactionId() {
		return salesMerchantTransactionId;
	}
	/**
	 * 決済用加盟店取引IDを設定する。
	 * @param salesMerchantTransactionId 決済用加盟店取引ID
	 */
	public void setSalesMerchantTransactionId(String salesMerchantTransactionId) {
		this.salesMerchantTransactionId = salesMerchantTransactionId;
	}
	/**
	 * 取引IDを取得する。
	 * @return 取引ID
	 */
	public String getPaymentTransactionId() {
		return paymentTransactionId;
	}
	/**
	 * 取引IDを設定する。
	 * @param paymentTransactionId 取引ID
	 */
	public void setPaymentTransactionId(String paymentTransactionId) {
		this.paymentTransactionId = paymentTransactionId;
	}
	/**
	 * 決済用金額を取得する。
	 * @return 決済用金額
	 */
	public Integer getSalesAmount() {
		// Separate from the inherited amount; either one may be null while the other is set.
		return salesAmount;
	}
	/**
	 * 決済用金額を設定する。
	 * @param salesAmount 決済用金額
	 */
	public void setSalesAmount(Integer salesAmount) {
		this.salesAmount = salesAmount;
	}
}
