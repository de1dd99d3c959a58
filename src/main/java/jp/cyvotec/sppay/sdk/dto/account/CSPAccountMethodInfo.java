/*
 * Holds one account's descriptive data: its method and type, number, bank, branch and deposit
 * type, validity, label, linked card company and attribute, alliance code, balance-inquiry flag
 * and card expiry. It implements Serializable so instances can be written to and read from object
 * streams. All fields start null and are plain bean properties with no checks.
 */
package jp.cyvotec.sppay.sdk.dto.account;

import java.io.Serializable;

/**
 * アカウント種別情報DTOです。
 */
public class CSPAccountMethodInfo implements Serializable {
	/**
	 * Fixed serialization ID, so adding or changing fields does not change the ID Java would
	 * otherwise compute. Keep it unchanged while older serialized instances must still be
	 * readable.
	 */
	private static final long serialVersionUID = -8025814512052889966L;
	/**
	 * 利用者が目的とするアカウントの種別情報
	 */
	private String accountMethod = null;
	/**
	 * アカウントの種別情報
	 */
	private String accountType = null;
	/**
     *アカウント番号
	 */
	private String accountNum = null;
	/**
     *銀行コード
	 */
	private String bankCode = null;
	/**
     *支店コード
	 */
	private String branchCode = null;
	/**
     *口座種別
	 */
	private String depositType = null;
	/**
	 * 金融機関のアカウントの有効性情報
	 */
	private Boolean isValid = null;
	/**
     *ユーザーが任意に設定できるラベル情報
	 */
	private String accountLabel = null;
	/**
     クレジットカード連携企業ID
	 */
	private String cardCompanyId = null;
	/**
     クレジットカード連携企業名
	 */
	private String cardCompanyName = null;
	/**
     クレジットカードの連携属性情報
	 */
	private String cardAttributeCode = null;
	/**
     クレジットカードの連携属性名
	 */
	private String cardAttributeLabel = null;
	/**
     加盟店の連携元Code
	 */
	private String allianceCode = null;
	/**
     残高照会可能フラグ
	 */
	private Boolean balanceReferFlag = null;
	/**
    クレジットカードの有効期限
	 */
	private String expiryDate = null;
	public String getAccountMethod() {
		return accountMethod;
	}
	public void setAccountMethod(String accountMethod) {
		this.accountMethod = accountMethod;
	}
	public String getAccountType() {
		return accountType;
	}
	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}
	public String getAccountNum() {
		return accountNum;
	}
	public void setAccountNum(String accountNum) {
		this.accountNum = accountNum;
	}
	/**
	 * bankCode, branchCode and depositType are Strings, so codes keep leading zeros exactly as
	 * given.
	 */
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
	 * isValid is a Boolean wrapper, so null means validity was not supplied, which is distinct
	 * from false. The accessors are named from the field, giving getIsValid and setIsValid.
	 */
	public Boolean getIsValid() {
		return isValid;
	}
	public void setIsValid(Boolean isValid) {
		this.isValid = isValid;
	}
	public String getAccountLabel() {
		return accountLabel;
	}
	public void setAccountLabel(String accountLabel) {
		this.accountLabel = accountLabel;
	}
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
	 * balanceReferFlag has the same three states. Compare it with Boolean.TRUE rather than
	 * unboxing it, since unboxing throws on null.
	 */
	public Boolean getBalanceReferFlag() {
		return balanceReferFlag;
	}
	public void setBalanceReferFlag(Boolean balanceReferFlag) {
		this.balanceReferFlag = balanceReferFlag;
	}
	/**
	 * expiryDate is held as a String with no format check here, so any parsing into a date falls
	 * to the caller.
	 */
	public String getExpiryDate() {
		return expiryDate;
	}
	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}
}
