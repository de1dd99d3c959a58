/*
 * Holds the outcome of starting 3-D Secure authentication. It keeps the merchant IDs, the hosting
 * screen data as an org.json JSONObject, the completion notification URL and the card-account
 * delegate. Every field starts null and is filled only through its setter; no method reads or
 * checks another field.
 */
package jp.cyvotec.sppay.sdk.dto.certification;

import jp.cyvotec.sppay.sdk.api.account.credit.CSPAccountCreditDelegate;
import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;

import org.json.JSONObject;

/**
 * 3DS認証結果Dto。
 *
 */
public class CSPThreeDSecureResultDto extends CSPResultDtoBase {

    /** 決済企業加盟店ID */
    private String merchantId = null;
    /** 決済企業加盟店ユーザID */
    private String merchantUserId = null;
    /** 3DS認証ホスティング画面情報 */
    private JSONObject mpiHostingInfo = null;
    /** 完了通知URL */
    private String bgConnectUrl = null;

    /** カード口座登録処理のデリゲート */
    private CSPAccountCreditDelegate delegate = null;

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
     * 3DS認証ホスティング画面情報を取得する。
     * @return 3DS認証ホスティング画面情報
     */
    public JSONObject getMpiHostingInfo() {
        // Returns the stored JSONObject itself, so a caller that changes it also changes what this
        // object holds.
        return mpiHostingInfo;
    }
    /**
     * 3DS認証ホスティング画面情報を設定する。
     * @param mpiHostingInfo 3DS認証ホスティング画面情報
     */
    public void setMpiHostingInfo(JSONObject mpiHostingInfo) {
        // Keeps the given reference rather than a copy.
        this.mpiHostingInfo = mpiHostingInfo;
    }
    /**
     * 完了通知URLを取得する。
     * @return 完了通知URL
     */
    public String getBgConnectUrl() {
        return bgConnectUrl;
    }
    /**
     * 完了通知URLを設定する。
     * @param bgConnectUrl 完了通知URL
     */
    public void setBgConnectUrl(String bgConnectUrl) {
        this.bgConnectUrl = bgConnectUrl;
    }
    /**
     * カード口座登録処理のデリゲートを取得する。
     * @return デリゲート
     */
    public CSPAccountCreditDelegate getDelegate() {
        // Returns the stored reference, so it is the same delegate instance the setter received,
        // or null if none was set.
        return delegate;
    }
    /**
     * カード口座登録処理のデリゲートを設定する。
     * @param delegate デリゲート
     */
    public void setDelegate(CSPAccountCreditDelegate delegate) {
        this.delegate = delegate;
    }
}
