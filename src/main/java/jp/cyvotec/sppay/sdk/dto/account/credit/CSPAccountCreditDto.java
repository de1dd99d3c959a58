package jp.cyvotec.sppay.sdk.dto.account.credit;

import jp.cyvotec.sppay.sdk.api.account.credit.CSPAccountCreditDelegate;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountDto;

/**
 * カード口座登録クエリDto。
 *
 */
public class CSPAccountCreditDto extends CSPAccountDto {

    /** 要求金額認証要否 */
    private Boolean isRequiredAuth = null;
    /** カード有効期限(任意) */
    private String expiryDate = null;
    /** セキュリティコード(任意) */
    private String cvv = null;
    /** 3Dセキュア：カード属性判定 */
    private String cardAttributeJudgeType = null;
    /** 3Dセキュア：カード認証要否 */
    private Boolean isThreeDSecure = null;

    /** カード口座登録処理のデリゲート */
    private CSPAccountCreditDelegate delegate = null;

    /**
     * 要求金額認証要否を取得する。
     *
     * @return 要求金額認証要否 true:要求金額認証を要求する、false:要求金額認証を要求しない
     *
     */
    public Boolean getIsRequiredAuth() {
        // Boxed and nullable: null means the flag was never set, and unboxing it into a boolean
        // throws NullPointerException.
        return isRequiredAuth;
    }

    /**
     * 要求金額認証要否を設定する。
     * @param isRequiredAuth 要求金額認証要否 true:要求金額認証を要求する、false:要求金額認証を要求しない
     *
     */
    public void setIsRequiredAuth(Boolean isRequiredAuth) {
        this.isRequiredAuth = isRequiredAuth;
    }

    /**
     * カード有効期限(任意)を取得する。YYMM形式で入力する
     * @return カード有効期限(任意)
     */
    public String getExpiryDate() {
        // Stored as given: the YYMM form is not checked here, and null leaves the optional field
        // unset.
        return expiryDate;
    }

    /**
     * カード有効期限(任意)を設定する。YYMM形式で入力する
     * @param expiryDate カード有効期限(任意)
     */
    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    /**
     * セキュリティコード(任意)を取得する。
     * @return セキュリティコード(任意)
     */
    public String getCvv() {
        return cvv;
    }

    /**
     * セキュリティコード(任意)を設定する。
     * @param cvv セキュリティコード(任意)
     */
    public void setCvv(String cvv) {
        // Stored as given, with no check; the CSPAccountCreditThreeDSecureDto constructor carries
        // this value over.
        this.cvv = cvv;
    }

    /**
     * 3Dセキュア：カード属性判定を取得する。
     * @return "0":3Dセキュア非対応 "1":3Dセキュア対応(カード保有者の本人認証実施)；4:3Dセキュア対応(本人認証ができないカードの可能性の判定含む)
     */
    public String getCardAttributeJudgeType() {
        // The code is a String, so compare it as a string such as "4", not as a number.
        return cardAttributeJudgeType;
    }

    /**
     *  3Dセキュア：カード属性判定を設定する。
     * @param cardAttributeJudgeType "0":3Dセキュア非対応  "1":3Dセキュア対応(カード保有者の本人認証実施)；4:3Dセキュア対応(本人認証ができないカードの可能性の判定含む)
     */
    public void setCardAttributeJudgeType(String cardAttributeJudgeType) {
        this.cardAttributeJudgeType = cardAttributeJudgeType;
    }

    /**
     * 3Dセキュア：カード認証要否を取得する。
     * @return true:カード認証を要求する false: カード認証を要求しない
     */
    public Boolean getIsThreeDSecure() {
        // As with getIsRequiredAuth, null is distinct from false.
        return isThreeDSecure;
    }

    /**
     *  3Dセキュア：カード認証要否を設定する。
     * @param isThreeDSecure true:カード認証を要求する false: カード認証を要求しない
     */
    public void setIsThreeDSecure(Boolean isThreeDSecure) {
        this.isThreeDSecure = isThreeDSecure;
    }

    /**
     * カード口座登録処理のデリゲートを取得する。
     * @return デリゲート
     */
    public CSPAccountCreditDelegate getDelegate() {
        return delegate;
    }

    /**
     * カード口座登録処理のデリゲートを設定する。
     * @param delegate デリゲート
     */
    public void setDelegate(CSPAccountCreditDelegate delegate) {
        // Stores the reference itself; the CSPAccountCreditThreeDSecureDto constructor hands this
        // same object to the new DTO.
        this.delegate = delegate;
    }
}
