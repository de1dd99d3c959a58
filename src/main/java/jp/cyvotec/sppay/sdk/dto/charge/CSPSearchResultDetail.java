package jp.cyvotec.sppay.sdk.dto.charge;

import java.io.Serializable;
import java.util.List;

/**
 * 決済情報問い合わせ結果明細クラス
 *
 */
public class CSPSearchResultDetail implements Serializable {

	/** シリアルバージョンUID */
	private static final long serialVersionUID = -2105447176356206786L;

	/**
	 * 加盟店ID
	 */
	private String merchantId = null;

	/**
	 * 加盟店利用者ID
	 */
	private String merchantUserId = null;

	/**
	 * 端末ID
	 */
	private String terminalId = null;

	/**
	 * 端末送信日時
	 */
	private String terminalSendDate = null;

	/**
	 * 端末取引ID
	 */
	private String terminalTransactionId = null;

	/**
	 * 決済事業者ID
	 */
	private String payEnterpriserId = null;

	/**
	 * 債権管理先ID
	 */
	private String settlementUnitId = null;

	/**
	 * アプリID
	 */
	private String appId = null;

	/**
	 * 口座方式
	 */
	private String accountMethod = null;

	/**
	 * 信販会社コード
	 */
	private String acqCode = null;

	/**
	 * 金融機関コード
	 */
	private String bankCode = null;

	/**
	 * 支店コード
	 */
	private String branchCode = null;

	/**
	 * 決済金額
	 */
	private Integer amount = null;

	/**
	 * 口座種別
	 */
	private String accountType = null;

	/**
	 * 支払回数
	 */
	private String paymentType = null;

	/**
	 * 開始支払月
	 */
	private String startPaymentMonthFrom = null;

	/**
	 * リボ回数
	 */
	private Integer revolvingCount = null;

	/**
	 * リボ回数・リボ金額
	 */
	private List<Integer> revolvingAmount = null;

	/**
	 * 初回支払金額
	 */
	private Integer initialAmount = null;

	/**
	 * 賞与月
	 */
	private String bonusMonth = null;

	/**
	 * ボーナス毎金額
	 */
	private Integer amountPerBonus = null;

	/**
	 * ボーナス回数
	 */
	private Integer bonusFreq = null;

	/**
	 * ボーナス回数・ボーナス金額
	 */
	private List<CSPBonusInfo> bonusInfo = null;

	/**
	 * 承認番号
	 */
	private String approvalNum = null;

	/**
	 * 対面システム処理日付
	 */
	private String facedSystemProcessingDate = null;

	/**
	 * 売上端末ID
	 */
	private String salesTerminalId = null;

	/**
	 * 売上加盟店取引ID
	 */
	private String salesMerchantTransactionId = null;

	/**
	 * 決済取引ID
	 */
	private String paymentTransactionId = null;

	/**
	 * 売上額
	 */
	private Integer salesAmount = null;

	/**
	 * 処理種別
	 */
	private String dealType = null;

	/**
	 * 処理結果
	 */
	private String status = null;

	/**
	 * 返金済み額
	 */
	private Integer refundedAmount = null;

	/**
	 * 処理結果日付
	 */
	private String processingDate = null;

	/**
	 * Cafis取引ID
	 */
	private String transactionId = null;

	/**
	 * 返金可能フラグ
	 */
	private Boolean refundFlag = null;

	/**
	 * 加盟店IDを取得します。
	 * @return 加盟店ID
	 */
	public String getMerchantId() {
		// Every field starts as null and stays null until its setter is called, so any getter here
		// can return null. Nothing in this class checks or converts a value.
		return merchantId;
	}

	/**
	 * 加盟店IDを設定します。
	 * @param merchantId 加盟店ID
	 */
	public void setMerchantId(String merchantId) {
		// Setters store the argument as given, with no format or length check. Passing null clears
		// a field back to its unset state.
		this.merchantId = merchantId;
	}

	/**
	 * 加盟店利用者IDを取得します。
	 * @return 加盟店利用者ID
	 */
	public String getMerchantUserId() {
		return merchantUserId;
	}

	/**
	 * 加盟店利用者IDを設定します。
	 * @param merchantUserId 加盟店利用者ID
	 */
	public void setMerchantUserId(String merchantUserId) {
		this.merchantUserId = merchantUserId;
	}

	/**
	 * 端末IDを取得します。
	 * @return 端末ID
	 */
	public String getTerminalId() {
		return terminalId;
	}

	/**
	 * 端末IDを設定します。
	 * @param terminalId 端末ID
	 */
	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	/**
	 * 端末送信日時を取得します。
	 * @return 端末送信日時
	 */
	public String getTerminalSendDate() {
		// The date and date-time fields are kept as plain strings. No parsing or format check
		// happens here, so any layout the caller sets is returned unchanged.
		return terminalSendDate;
	}

	/**
	 * 端末送信日時を設定します。
	 * @param terminalSendDate 端末送信日時
	 */
	public void setTerminalSendDate(String terminalSendDate) {
		this.terminalSendDate = terminalSendDate;
	}

	/**
	 * 端末取引IDを取得します。
	 * @return 端末取引ID
	 */
	public String getTerminalTransactionId() {
		return terminalTransactionId;
	}

	/**
	 * 端末取引IDを設定します。
	 * @param terminalTransactionId 端末取引ID
	 */
	public void setTerminalTransactionId(String terminalTransactionId) {
		this.terminalTransactionId = terminalTransactionId;
	}

	/**
	 * 決済事業者IDを取得します。
	 * @return 決済事業者ID
	 */
	public String getPayEnterpriserId() {
		return payEnterpriserId;
	}

	/**
	 * 決済事業者IDを設定します。
	 * @param payEnterpriserId 決済事業者ID
	 */
	public void setPayEnterpriserId(String payEnterpriserId) {
		this.payEnterpriserId = payEnterpriserId;
	}

	/**
	 * 債権管理先IDを取得します。
	 * @return 債権管理先ID
	 */
	public String getSettlementUnitId() {
		return settlementUnitId;
	}

	/**
	 * 債権管理先IDを設定します。
	 * @param settlementUnitId 債権管理先ID
	 */
	public void setSettlementUnitId(String settlementUnitId) {
		this.settlementUnitId = settlementUnitId;
	}

	/**
	 * アプリIDを取得します。
	 * @return アプリID
	 */
	public String getAppId() {
		return appId;
	}

	/**
	 * アプリIDを設定します。
	 * @param appId アプリID
	 */
	public void setAppId(String appId) {
		this.appId = appId;
	}

	/**
	 * 口座方式を取得します。
	 * @return 口座方式
	 */
	public String getAccountMethod() {
		return accountMethod;
	}

	/**
	 * 口座方式を設定します。
	 * @param accountMethod 口座方式
	 */
	public void setAccountMethod(String accountMethod) {
		this.accountMethod = accountMethod;
	}

	/**
	 * 信販会社コードを取得します。
	 * @return 信販会社コード
	 */
	public String getAcqCode() {
		return acqCode;
	}

	/**
	 * 信販会社コードを設定します。
	 * @param acqCode 信販会社コード
	 */
	public void setAcqCode(String acqCode) {
		this.acqCode = acqCode;
	}

	/**
	 * 金融機関コードを取得します。
	 * @return 金融機関コード
	 */
	public String getBankCode() {
		return bankCode;
	}

	/**
	 * 金融機関コードを設定します。
	 * @param bankCode 金融機関コード
	 */
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	/**
	 * 支店コードを取得します。
	 * @return 支店コード
	 */
	public String getBranchCode() {
		return branchCode;
	}

	/**
	 * 支店コードを設定します。
	 * @param branchCode 支店コード
	 */
	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	/**
	 * 決済金額を取得します。
	 * @return 決済金額
	 */
	public Integer getAmount() {
		// Amounts and counts are boxed Integers so that "not present" can be told apart from zero.
		// Unboxing to int while the field is null throws NullPointerException.
		return amount;
	}

	/**
	 * 決済金額を設定します。
	 * @param amount 決済金額
	 */
	public void setAmount(Integer amount) {
		// The amount is stored as given, with no sign or range check.
		this.amount = amount;
	}

	/**
	 * 口座種別を取得します。
	 * @return 口座種別
	 */
	public String getAccountType() {
		return accountType;
	}

	/**
	 * 口座種別を設定します。
	 * @param accountType 口座種別
	 */
	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	/**
	 * 支払回数を取得します。
	 * @return 支払回数
	 */
	public String getPaymentType() {
		// Despite its name, paymentType is held as a String, not a number, and is returned exactly
		// as it was set.
		return paymentType;
	}

	/**
	 * 支払回数を設定します。
	 * @param paymentType 支払回数
	 */
	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	/**
	 * 開始支払月を取得します。
	 * @return 開始支払月
	 */
	public String getStartPaymentMonthFrom() {
		return startPaymentMonthFrom;
	}

	/**
	 * 開始支払月を設定します。
	 * @param startPaymentMonthFrom 開始支払月
	 */
	public void setStartPaymentMonthFrom(String startPaymentMonthFrom) {
		this.startPaymentMonthFrom = startPaymentMonthFrom;
	}

	/**
	 * リボ回数を取得します。
	 * @return リボ回数
	 */
	public Integer getRevolvingCount() {
		// The count and the list sizes are kept separately. Nothing here keeps revolvingCount
		// equal to revolvingAmount's size, or bonusFreq equal to bonusInfo's size.
		return revolvingCount;
	}

	/**
	 * リボ回数を設定します。
	 * @param revolvingCount リボ回数
	 */
	public void setRevolvingCount(Integer revolvingCount) {
		this.revolvingCount = revolvingCount;
	}

	/**
	 * リボ回数・リボ金額を取得します。
	 * @return リボ回数・リボ金額
	 */
	public List<Integer> getRevolvingAmount() {
		// Returns the stored list itself, not a copy. Changes made through the returned list show
		// up in this object.
		return revolvingAmount;
	}

	/**
	 * リボ回数・リボ金額を設定します。
	 * @param revolvingAmount リボ回数・リボ金額
	 */
	public void setRevolvingAmount(List<Integer> revolvingAmount) {
		// Keeps the caller's list reference, so later changes the caller makes to that list are
		// seen here. Null elements are not rejected.
		this.revolvingAmount = revolvingAmount;
	}

	/**
	 * 初回支払金額を取得します。
	 * @return 初回支払金額
	 */
	public Integer getInitialAmount() {
		return initialAmount;
	}

	/**
	 * 初回支払金額を設定します。
	 * @param initialAmount 初回支払金額
	 */
	public void setInitialAmount(Integer initialAmount) {
		this.initialAmount = initialAmount;
	}

	/**
	 * 賞与月を取得します。
	 * @return 賞与月
	 */
	public String getBonusMonth() {
		return bonusMonth;
	}

	/**
	 * 賞与月を設定します。
	 * @param bonusMonth 賞与月
	 */
	public void setBonusMonth(String bonusMonth) {
		this.bonusMonth = bonusMonth;
	}

	/**
	 * ボーナス毎金額を取得します。
	 * @return ボーナス毎金額
	 */
	public Integer getAmountPerBonus() {
		return amountPerBonus;
	}

	/**
	 * ボーナス毎金額を設定します。
	 * @param amountPerBonus ボーナス毎金額
	 */
	public void setAmountPerBonus(Integer amountPerBonus) {
		this.amountPerBonus = amountPerBonus;
	}

	/**
	 * ボーナス回数を取得します。
	 * @return ボーナス回数
	 */
	public Integer getBonusFreq() {
		return bonusFreq;
	}

	/**
	 * ボーナス回数を設定します。
	 * @param bonusFreq ボーナス回数
	 */
	public void setBonusFreq(Integer bonusFreq) {
		this.bonusFreq = bonusFreq;
	}

	/**
	 * ボーナス回数・ボーナス金額を取得します。
	 * @return ボーナス回数・ボーナス金額
	 */
	public List<CSPBonusInfo> getBonusInfo() {
		// Returns the stored list itself, not a copy. Serializing this object also serializes
		// every CSPBonusInfo element, so each one must be serializable or writing fails.
		return bonusInfo;
	}

	/**
	 * ボーナス回数・ボーナス金額を設定します。
	 * @param bonusInfo ボーナス回数・ボーナス金額
	 */
	public void setBonusInfo(List<CSPBonusInfo> bonusInfo) {
		// Keeps the caller's list reference as is. Null and empty lists are both accepted and are
		// different states.
		this.bonusInfo = bonusInfo;
	}

	/**
	 * 承認番号を取得します。
	 * @return 承認番号
	 */
	public String getApprovalNum() {
		return approvalNum;
	}

	/**
	 * 承認番号を設定します。
	 * @param approvalNum 承認番号
	 */
	public void setApprovalNum(String approvalNum) {
		this.approvalNum = approvalNum;
	}

	/**
	 * 対面システム処理日付を取得します。
	 * @return 対面システム処理日付
	 */
	public String getFacedSystemProcessingDate() {
		return facedSystemProcessingDate;
	}

	/**
	 * 対面システム処理日付を設定します。
	 * @param facedSystemProcessingDate 対面システム処理日付
	 */
	public void setFacedSystemProcessingDate(String facedSystemProcessingDate) {
		this.facedSystemProcessingDate = facedSystemProcessingDate;
	}

	/**
	 * 売上端末IDを取得します。
	 * @return 売上端末ID
	 */
	public String getSalesTerminalId() {
		return salesTerminalId;
	}

	/**
	 * 売上端末IDを設定します。
	 * @param salesTerminalId 売上端末ID
	 */
	public void setSalesTerminalId(String salesTerminalId) {
		this.salesTerminalId = salesTerminalId;
	}

	/**
	 * 売上加盟店取引IDを取得します。
	 * @return 売上加盟店取引ID
	 */
	public String getSalesMerchantTransactionId() {
		return salesMerchantTransactionId;
	}

	/**
	 * 売上加盟店取引IDを設定します。
	 * @param salesMerchantTransactionId 売上加盟店取引ID
	 */
	public void setSalesMerchantTransactionId(String salesMerchantTransactionId) {
		this.salesMerchantTransactionId = salesMerchantTransactionId;
	}

	/**
	 * 決済取引IDを取得します。
	 * @return 決済取引ID
	 */
	public String getPaymentTransactionId() {
		return paymentTransactionId;
	}

	/**
	 * 決済取引IDを設定します。
	 * @param paymentTransactionId 決済取引ID
	 */
	public void setPaymentTransactionId(String paymentTransactionId) {
		this.paymentTransactionId = paymentTransactionId;
	}

	/**
	 * 売上額を取得します。
	 * @return 売上額
	 */
	public Integer getSalesAmount() {
		// Null here means no sales amount was set. It is not the same as a sales amount of zero.
		return salesAmount;
	}

	/**
	 * 売上額を設定します。
	 * @param salesAmount 売上額
	 */
	public void setSalesAmount(Integer salesAmount) {
		this.salesAmount = salesAmount;
	}

	/**
	 * 処理種別を取得します。
	 * @return 処理種別
	 */
	public String getDealType() {
		return dealType;
	}

	/**
	 * 処理種別を設定します。
	 * @param dealType 処理種別
	 */
	public void setDealType(String dealType) {
		this.dealType = dealType;
	}

	/**
	 * 処理結果を取得します。
	 * @return 処理結果
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * 処理結果を設定します。
	 * @param status 処理結果
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * 返金済み額を取得します。
	 * @return 返金済み額
	 */
	public Integer getRefundedAmount() {
		// The refunded amount is independent of amount and salesAmount. No ordering between them
		// is enforced here.
		return refundedAmount;
	}

	/**
	 * 返金済み額を設定します。
	 * @param refundedAmount 返金済み額
	 */
	public void setRefundedAmount(Integer refundedAmount) {
		this.refundedAmount = refundedAmount;
	}

	/**
	 * 処理結果日付を取得します。
	 * @return 処理結果日付
	 */
	public String getProcessingDate() {
		return processingDate;
	}

	/**
	 * 処理結果日付を設定します。
	 * @param processingDate 処理結果日付
	 */
	public void setProcessingDate(String processingDate) {
		this.processingDate = processingDate;
	}

	/**
	 * Cafis取引IDを取得します。
	 * @return Cafis取引ID
	 */
	public String getTransactionId() {
		return transactionId;
	}

	/**
	 * Cafis取引IDを設定します。
	 * @param transactionId Cafis取引ID
	 */
	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	/**
	 * 返金可能フラグを取得します。
	 * @return 返金可能フラグ
	 */
	public Boolean getRefundFlag() {
		// The flag has three states: true, false, or null when unset. Using it directly in an if
		// statement unboxes it and throws NullPointerException when it is null.
		return refundFlag;
	}

	/**
	 * 返金可能フラグを設定します。
	 * @param refundFlag 返金可能フラグ
	 */
	public void setRefundFlag(Boolean refundFlag) {
		// Stored as given. Null means the refund state was not set.
		this.refundFlag = refundFlag;
	}
}
