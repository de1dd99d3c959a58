package jp.cyvotec.sppay.sdk.dto.certification;

import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;

/**
 * 3DS認証結果Dto。
 *
 */
public class CSPThreeDSecureVerifyResultDto extends CSPResultDtoBase {

    /** 決済企業加盟店ID */
    private String merchantId = null;
    /** 決済企業加盟店ユーザID */
    private String merchantUserId = null;
    /** 3Dセキュア：ご注文番号 */
    private String threeDOrderNum = null;
    /** 3Dセキュア：メッセージバージョン */
    private String threeDMsgVerNum = null;
    /** 3Dセキュア：取引ID */
    private String threeDXId = null;
    /** 3Dセキュア：3Dセキュア認証結果 */
    private String threeDXStatus = null;
    /** 3Dセキュア：ECI */
    private String threeDEci = null;
    /** 3Dセキュア：CAVV */
    private String threeDCAVV = null;
    /** 3Dセキュア：CAVVアルゴリズム */
    private String threeDCavvAlgorithm = null;
    /**
     * 決済企業加盟店IDを取得する。
     * @return 決済企業加盟店ID
     */
    public String getMerchantId() {
        // The CSPAccountCreditThreeDSecureDto constructor does not take this value or
        // merchantUserId; it takes only the threeD fields.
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
     * 3Dセキュア：ご注文番号を取得する。
     * @return 3Dセキュア：ご注文番号
     */
    public String getThreeDOrderNum() {
        // This getter and the six below are read by the CSPAccountCreditThreeDSecureDto
        // constructor, so any rename or type change must be matched there.
        return threeDOrderNum;
    }
    /**
     * 3Dセキュア：ご注文番号を設定する。
     * @param threeDOrderNum 3Dセキュア：ご注文番号
     */
    public void setThreeDOrderNum(String threeDOrderNum) {
        this.threeDOrderNum = threeDOrderNum;
    }
    /**
     * 3Dセキュア：メッセージバージョンを取得する。
     * @return 3Dセキュア：メッセージバージョン
     */
    public String getThreeDMsgVerNum() {
        return threeDMsgVerNum;
    }
    /**
     * 3Dセキュア：メッセージバージョンを設定する。
     * @param threeDMsgVerNum 3Dセキュア：メッセージバージョン
     */
    public void setThreeDMsgVerNum(String threeDMsgVerNum) {
        this.threeDMsgVerNum = threeDMsgVerNum;
    }
    /**
     * 3Dセキュア：取引IDを取得する。
     * @return 3Dセキュア：取引ID
     */
    public String getThreeDXId() {
        return threeDXId;
    }
    /**
     * 3Dセキュア：取引IDを設定する。
     * @param threeDXId 3Dセキュア：取引ID
     */
    public void setThreeDXId(String threeDXId) {
        this.threeDXId = threeDXId;
    }
    /**
     * 3Dセキュア：3Dセキュア認証結果を取得する。
     * @return 3Dセキュア：3Dセキュア認証結果
     */
    public String getThreeDXStatus() {
        // A raw string; nothing here interprets the 3-D Secure result, so callers must check it
        // themselves.
        return threeDXStatus;
    }
    /**
     * 3Dセキュア：3Dセキュア認証結果を設定する。
     * @param threeDXStatus 3Dセキュア：3Dセキュア認証結果
     */
    public void setThreeDXStatus(String threeDXStatus) {
        this.threeDXStatus = threeDXStatus;
    }
    /**
     * 3Dセキュア：ECIを取得する。
     * @return 3Dセキュア：ECI
     */
    public String getThreeDEci() {
        return threeDEci;
    }
    /**
     * 3Dセキュア：ECIを設定する。
     * @param threeDEci  3Dセキュア：ECI
     */
    public void setThreeDEci(String threeDEci) {
        this.threeDEci = threeDEci;
    }
    /**
     * 3Dセキュア：CAVVを取得する。
     * @return 3Dセキュア：CAVV
     */
    public String getThreeDCAVV() {
        // Held as received, with no decoding or length check.
        return threeDCAVV;
    }
    /**
     * 3Dセキュア：CAVVを設定する。
     * @param threeDCAVV 3Dセキュア：CAVV
     */
    public void setThreeDCAVV(String threeDCAVV) {
        this.threeDCAVV = threeDCAVV;
    }
    /**
     * 3Dセキュア：CAVVアルゴリズムを取得する。
     * @return 3Dセキュア：CAVVアルゴリズム
     */
    public String getThreeDCavvAlgorithm() {
        return threeDCavvAlgorithm;
    }
    /**
     * 3Dセキュア：CAVVアルゴリズムを設定する。
     * @param threeDCavvAlgorithm 3Dセキュア：CAVVアルゴリズム
     */
    public void setThreeDCavvAlgorithm(String threeDCavvAlgorithm) {
        this.threeDCavvAlgorithm = threeDCavvAlgorithm;
    }
}
