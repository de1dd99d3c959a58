/*
 * Holds the caller's input for an account registration request as a plain mutable bean. Every
 * field starts as null and is read and written only through its getter and setter, with no
 * validation or defaulting here.
 */
package jp.cyvotec.sppay.sdk.dto.account;

import jp.cyvotec.sppay.sdk.dto.CSPDto;

/**
 * アカウント登録インターフェースの入力パラメータを保持するDTOです。
 */
public class CSPAccountDto implements CSPDto {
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
	 * 金融機関のアカウントの有効性情報
	 */
	private Boolean activation = null;
	/**
     *ユーザーが任意に設定できるラベル情報
	 */
	private String accountLabel = null;
	/**
	 * クレジットカードの有効期限確認要否
	 */
	private Boolean expiryDateFlag = null;
	/**
	 * クレジットカードの連携属性の照会要否
	 */
	private Boolean cardAttributeFlag = null;
	/**
	 * 任意情報１
	 */
	private String optionalData1 = null;
	/**
	 * 任意情報２
	 */
	private String optionalData2 = null;
	/**
	 * 任意情報３
	 */
	private String optionalData3 = null;
	/**
	 * 任意情報４
	 */
	private String optionalData4 = null;
	/**
	 * 任意情報５
	 */
	private String optionalData5 = null;

	/**
	 * Any getter may return null when its setter was never called, so callers must check before
	 * use.
	 */
	public String getAccountMethod() {
		return accountMethod;
	}
	/**
	 * Setters store the value as given, including null, which puts the field back to its unset
	 * state.
	 */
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
	 * activation, expiryDateFlag and cardAttributeFlag are Boolean wrappers with three states:
	 * true, false, or null for not specified. Unboxing a null one into a boolean throws
	 * NullPointerException.
	 */
	public Boolean getActivation() {
		return activation;
	}
	public void setActivation(Boolean activation) {
		this.activation = activation;
	}
	public String getAccountLabel() {
		return accountLabel;
	}
	public void setAccountLabel(String accountLabel) {
		this.accountLabel = accountLabel;
	}
	public Boolean getExpiryDateFlag() {
		return expiryDateFlag;
	}
	public void setExpiryDateFlag(Boolean expiryDateFlag) {
		this.expiryDateFlag = expiryDateFlag;
	}
	public Boolean getCardAttributeFlag() {
		return cardAttributeFlag;
	}
	public void setCardAttributeFlag(Boolean cardAttributeFlag) {
		this.cardAttributeFlag = cardAttributeFlag;
	}
	/**
	 * The five optionalData fields are free-form strings passed through unchanged. Nothing here
	 * limits their length or content.
	 */
	public String getOptionalData1() {
		return optionalData1;
	}
	public void setOptionalData1(String optionalData1) {
		this.optionalData1 = optionalData1;
	}
	public String getOptionalData2() {
		return optionalData2;
	}
	public void setOptionalData2(String optionalData2) {
		this.optionalData2 = optionalData2;
	}
	public String getOptionalData3() {
		return optionalData3;
	}
	public void setOptionalData3(String optionalData3) {
		this.optionalData3 = optionalData3;
	}
	public String getOptionalData4() {
		return optionalData4;
	}
	public void setOptionalData4(String optionalData4) {
		this.optionalData4 = optionalData4;
	}
	public String getOptionalData5() {
		return optionalData5;
	}
	public void setOptionalData5(String optionalData5) {
		this.optionalData5 = optionalData5;
	}
}
