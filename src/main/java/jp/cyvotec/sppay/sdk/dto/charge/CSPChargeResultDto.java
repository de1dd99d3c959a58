package jp.cyvotec.sppay.sdk.dto.charge;

/**
 * 課金結果Dto。<br>
 */
public class CSPChargeResultDto extends CSPChargeResultDtoBase {

	/** 決済企業取引提供者ID */
	private String payEnterpriserId = null;
	/** 決済企業決済ID */
	private String settlementUnitId = null;
	/** 起動アプリケーションID */
	private String appId = null;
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
	/**
	 * コンストラクタ
	 */
	public CSPChargeResultDto() {
		// The fields are filled one by one; nothing copies them over from CSPChargeDto.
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
	 * 決済企業決済IDを取得する。
	 * @return 決済企業決済ID
	 */
	public String getSettlementUnitId() {
		// The doc here names the value 決済企業決済ID, the same field that CSPChargeDto's field note
		// calls 決済手段サービス単位ID.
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
		// A two-digit year then a two-digit month, kept as returned without parsing.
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
		// Nullable; its field note ties the count to fixed-rate payment.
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
		// Integer amounts are nullable and limited to 2147483647.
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
		// Independent of amountPerBonus; nothing here checks that the two agree.
		return bonusFreq;
	}
	/**
	 * ボーナス払い回数を設定する。
	 * @param bonusFreq ボーナス払い回数
	 */
	public void setBonusFreq(Integer bonusFreq) {
		this.bonusFreq = bonusFreq;
	}
}
