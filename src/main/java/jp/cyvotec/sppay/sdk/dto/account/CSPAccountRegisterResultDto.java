/*
 * Holds the outcome of an account registration as a plain mutable bean. It adds to
 * CSPAccountResultDto the bank's processing date, time and number, and the registered account's
 * label, number, bank, branch and deposit type. It also adds the linked card company, attribute
 * and expiry, the alliance code, and four values for the registration screen: URL, HTTP method,
 * passing data and session info. All fields start null and have no checks, so which ones are
 * filled depends entirely on the code that builds the result.
 */
package jp.cyvotec.sppay.sdk.dto.account;

/**
 * The accessors below cover only the fields declared in this class; anything else comes from
 * CSPAccountResultDto.
 */
public class CSPAccountRegisterResultDto extends CSPAccountResultDto {
	/**
	 * 金融機関処理日付
	 */
	private String bankProcessingDate = null;
	/**
	 * 金融機関処理時刻
	 */
	private String bankProcessingTime = null;
	/**
	 * 金融機関処理番号
	 */
	private String bankProcessingNumber = null;
	/**
	 * 登録時のラベル情報
	 */
	private String accountLabel = null;
	/**
	 * 開設口座のアカウント番号
	 */
	private String accountNum = null;
	/**
	 * 銀行コード
	 */
	private String bankCode = null;
	/**
	 * 支店コード
	 */
	private String branchCode = null;
	/**
	 * 口座種別
	 */
	private String depositType = null;
	/**
	 * CSP登録画面URL
	 */
	private String financeURL = null;
	/**
	 * HTTP メソッド
	 */
	private String method = null;
	/**
	 * 渡し情報
	 */
	private String passingData = null;
	/**
	 * セッション鍵
	 */
	private String sessionInfo = null;
	/**
	 * クレジットカード連携企業ID
	 */
	private String cardCompanyId = null;
	/**
	 * クレジットカード連携企業名
	 */
	private String cardCompanyName = null;
	/**
	 * クレジットカードの連携属性情報
	 */
	private String cardAttributeCode = null;
	/**
	 * クレジットカードの連携属性名
	 */
	private String cardAttributeLabel = null;
	/**
	 * 加盟店の連携元Code
	 */
	private String allianceCode = null;
	/**
	 * クレジットカードの有効期限
	 */
	private String expiryDate = null;
	/**
	 * accountLabel and accountNum here are separate from the request DTO's fields of the same name
	 * and are filled only by whoever builds this result.
	 */
	public String getAccountLabel() {
		return accountLabel;
	}
	public void setAccountLabel(String accountLabel) {
		this.accountLabel = accountLabel;
	}
	public String getAccountNum() {
		return accountNum;
	}
	public void setAccountNum(String accountNum) {
		this.accountNum = accountNum;
	}
	public String getBankCode() {
		return bankCode;
	}
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
	public String getBranchCode() {
		return branchCode;
	}
	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}
	public String getDepositType() {
		return depositType;
	}
	public void setDepositType(String depositType) {
		this.depositType = depositType;
	}
	/**
	 * financeURL, method, passingData and sessionInfo are stored independently, and nothing here
	 * checks that they were set together. A caller that uses them to open the registration screen
	 * must check each for null.
	 */
	public String getFinanceURL() {
		return financeURL;
	}
	public void setFinanceURL(String financeURL) {
		this.financeURL = financeURL;
	}
	public String getMethod() {
		return method;
	}
	public void setMethod(String method) {
		this.method = method;
	}
	public String getPassingData() {
		return passingData;
	}
	public void setPassingData(String passingData) {
		this.passingData = passingData;
	}
	public String getSessionInfo() {
		return sessionInfo;
	}
	public void setSessionInfo(String sessionInfo) {
		this.sessionInfo = sessionInfo;
	}
	/**
	 * bankProcessingDate and bankProcessingTime are separate Strings with no format check, so
	 * combining them into one timestamp is the caller's job.
	 */
	public String getBankProcessingDate() {
		return bankProcessingDate;
	}
	public void setBankProcessingDate(String bankProcessingDate) {
		this.bankProcessingDate = bankProcessingDate;
	}
	public String getBankProcessingTime() {
		return bankProcessingTime;
	}
	public void setBankProcessingTime(String bankProcessingTime) {
		this.bankProcessingTime = bankProcessingTime;
	}
	public String getBankProcessingNumber() {
		return bankProcessingNumber;
	}
	public void setBankProcessingNumber(String bankProcessingNumber) {
		this.bankProcessingNumber = bankProcessingNumber;
	}
	/**
	 * The card fields repeat those of CSPAccountMethodInfo but are their own copies. Nothing here
	 * links the two classes, so each must be filled separately.
	 */
	public String getCardCompanyId() {
		return cardCompanyId;
	}
	public void setCardCompanyId(String cardCompanyId) {
		this.cardCompanyId = cardCompanyId;
	}
	public String getCardCompanyName() {
		return cardCompanyName;
	}
	public void setCardCompanyName(String cardCompanyName) {
		this.cardCompanyName = cardCompanyName;
	}
	public String getCardAttributeCode() {
		return cardAttributeCode;
	}
	public void setCardAttributeCode(String cardAttributeCode) {
		this.cardAttributeCode = cardAttributeCode;
	}
	public String getCardAttributeLabel() {
		return cardAttributeLabel;
	}
	public void setCardAttributeLabel(String cardAttributeLabel) {
		this.cardAttributeLabel = cardAttributeLabel;
	}
	public String getAllianceCode() {
		return allianceCode;
	}
	public void setAllianceCode(String allianceCode) {
		this.allianceCode = allianceCode;
	}
	/**
	 * expiryDate is a String with no format check, as in CSPAccountMethodInfo.
	 */
	public String getExpiryDate() {
		return expiryDate;
	}
	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}
}
