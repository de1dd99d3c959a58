package jp.cyvotec.sppay.sdk.dto.charge;

/**
 * 課金クエリDto。<br>
 */
public class CSPChargeDto extends CSPChargeDtoBase {

	/** 決済手段サービス単位ID */
	private String settlementUnitId = null;
	/** 起動アプリケーションID */
	private String appId = null;
	/** 口座認証方式 */
	private String accountMethod = null;
	/** 加盟店課金トークン */
	private String token = null;
	/** 属性照合要求 */
	private Boolean isRequiredAttribute = null;
	/** 口座種別 */
	private String accountType = null;
	/** 支払い種別 */
	private String paymentType = null;
	/** 支払い開始月(YYMM形式)From */
	private String startPaymentMonthFrom = null;
	/** 定率の場合の支払い回数 */
	private Integer revolvingCount = null;
	/** 支払い開始時金額 */
	private Integer initialAmount = null;
	/** ボーナス払い月(YYMM形式) */
	private String bonusMonth = null;
	/** ボーナス払い金額 */
	private Integer amountPerBonus = null;
	/** ボーナス払い回数 */
	private Integer bonusFreq = null;
	/** カードセキュリティコード */
	private String cvv = null;
	/**
	 * コンストラクタ
	 */
	public CSPChargeDto() {
		// Every field starts as null, so any value the caller does not set stays unset.
		super();
	}

	/**
	 * 決済企業決済IDを取得する。
	 * @return 決済企業決済ID
	 */
	public String getSettlementUnitId() {
		// The doc here names the value 決済企業決済ID, while the field note calls it 決済手段サービス単位ID; both
		// refer to this one field.
		return settlementUnitId;
	}

	/**
	 * 決済企業決済IDを設定する。
	 * @param settlementUnitId 決済企業決済ID
	 */
	public void setSettlementUnitId(String settlementUnitId) {
		this.settlementUnitId = settlementUnitId;
	}

	/**
	 * 起動アプリケーションIDを取得する。
	 * @return 起動アプリケーションID
	 */
	public String getAppId() {
		return appId;
	}

	/**
	 * 起動アプリケーションIDを設定する。
	 * @param appId 起動アプリケーションID
	 */
	public void setAppId(String appId) {
		this.appId = appId;
	}

	/**
	 * 口座認証方式を取得する。
	 * @return  口座認証方式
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
	 * 加盟店課金トークンを取得する。
	 * @return 加盟店課金トークン
	 */
	public String getToken() {
		return token;
	}

	/**
	 * 加盟店課金トークンを設定する。
	 * @param token 加盟店課金トークン
	 */
	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * 属性照合要求を取得する。
	 * @return 属性照合要求
	 */
	public Boolean getIsRequiredAttribute() {
		// Null is distinct from false; unboxing a null value throws NullPointerException.
		return isRequiredAttribute;
	}

	/**
	 * 属性照合要求を設定する。
	 * @param isRequiredAttribute 属性照合要求
	 */
	public void setIsRequiredAttribute(Boolean isRequiredAttribute) {
		this.isRequiredAttribute = isRequiredAttribute;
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
	 * 支払い種別を取得する。
	 * @return 支払い種別
	 */
	public String getPaymentType() {
		return paymentType;
	}

	/**
	 * 支払い種別を設定する。
	 * @param paymentType 支払い種別
	 */
	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	/**
	 * 支払い開始月(From)を取得する。
	 * @return 支払い開始月(From)
	 */
	public String getStartPaymentMonthFrom() {
		// A two-digit year then a two-digit month, stored without a check.
		return startPaymentMonthFrom;
	}

	/**
	 * 支払い開始月(From)を設定する。
	 * @param startPaymentMonthFrom 支払い開始月(From)
	 */
	public void setStartPaymentMonthFrom(String startPaymentMonthFrom) {
		this.startPaymentMonthFrom = startPaymentMonthFrom;
	}

	/**
	 * 定率の場合の支払い回数を取得する。
	 * @return 定率の場合の支払い回数
	 */
	public Integer getRevolvingCount() {
		// Its field note ties this count to fixed-rate payment; the DTO itself does not enforce
		// that link.
		return revolvingCount;
	}

	/**
	 * 定率の場合の支払い回数を設定する。
	 * @param revolvingCount 定率の場合の支払い回数
	 */
	public void setRevolvingCount(Integer revolvingCount) {
		this.revolvingCount = revolvingCount;
	}

	/**
	 * 支払い開始時金額を取得する。
	 * @return 支払い開始時金額
	 */
	public Integer getInitialAmount() {
		// Integer amounts are nullable and limited to 2147483647; no range check is made here.
		return initialAmount;
	}

	/**
	 * 支払い開始時金額を設定する。
	 * @param initialAmount 支払い開始時金額
	 */
	public void setInitialAmount(Integer initialAmount) {
		this.initialAmount = initialAmount;
	}

	/**
	 * ボーナス払い月を取得する。
	 * @return ボーナス払い月
	 */
	public String getBonusMonth() {
		// Holds a single bonus month; CSPBonusInfo holds the same month and amount pair as a
		// separate object.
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
		// Independent of bonusFreq; nothing here checks that the two agree.
		return amountPerBonus;
	}

	/**
	 * ボーナス払い金額を設定する。
	 * @param amountPerBonus ボーナス払い金額
	 */
	public void setAmountPerBonus(Integer amountPerBonus) {
		this.amountPerBonus = amountPerBonus;
	}

	/**
	 * ボーナス払い回数を取得する。
	 * @return ボーナス払い回数
	 */
	public Integer getBonusFreq() {
		return bonusFreq;
	}

	/**
	 * ボーナス払い回数を設定する。
	 * @param bonusFreq ボーナス払い回数
	 */
	public void setBonusFreq(Integer bonusFreq) {
		this.bonusFreq = bonusFreq;
	}

	/**
	 * カードセキュリティコードを取得する。
	 * @return カードセキュリティコード
	 */
	public String getCvv() {
		return cvv;
	}

	/**
	 * カードセキュリティコードを設定する。
	 * @param cvv カードセキュリティコード
	 */
	public void setCvv(String cvv) {
		// Stored as plain text, with no masking.
		this.cvv = cvv;
	}
}
