/*
 * Keeps SDK settings in one process-wide instance. The application ID and access token are stored
 * in a private SharedPreferences file, reached through the context that CSPContextManager holds.
 * Mode, timeouts, the wait interval, URL regex patterns and the base URL are kept only in memory,
 * in volatile fields, so a value set on one thread is seen by the others. Each stored read or
 * write first checks the context: with none, writes return false and reads return null. Writes use
 * commit, so each call blocks until the result is known.
 */
package jp.cyvotec.sppay.sdk.data;

import android.content.Context;
import android.content.SharedPreferences;

import jp.cyvotec.sppay.sdk.common.CSPContextManager;
import jp.cyvotec.sppay.sdk.constants.CSPSdkMode;

/**
 * Singleton: the constructor is private, and the only instance comes from getInstance.
 */
public class CSPRepository {

    /**
     * Every read and write uses this file name, so changing it would hide any values saved under
     * the old name.
     */
    private static final String PREFERENCES_NAME = "sppay_sdk_preferences"; // 設定値保持用の SharedPreferences 名

    private static final String KEY_APPLICATION_ID = "application_id"; // 設定値保持用の SharedPreferences Key -- アプリケーションID
    private static final String KEY_ACCESS_TOKEN = "access_token"; // 設定値保持用の SharedPreferences Key -- アクセストークン

    /**
     * Starts as NONE and stays so until setMode is called.
     */
    private volatile CSPSdkMode mode = CSPSdkMode.NONE;
    /**
     * 5 * 1000 = 5000 ms.
     */
    private static final int DEFAULT_CONNECT_TIMEOUT = 5 * 1000;
    private volatile int connectTimeout = DEFAULT_CONNECT_TIMEOUT;
    /**
     * 90 * 1000 = 90000 ms, much longer than the connect timeout.
     */
    private static final int DEFAULT_READ_TIMEOUT = 90 * 1000;
    private volatile int readTimeout = DEFAULT_READ_TIMEOUT;
    /**
     * Initial value of sleepForMillis; a setter can replace it at run time.
     */
    private static final long SLEEP_FOR_MILLIS = 2000;
    private volatile long sleepForMillis = SLEEP_FOR_MILLIS;

    /**
     * These are regular expressions, not literal URLs. [^.]+ accepts one host label with no dot.
     * v[\\d.]+ accepts a version segment such as v1.2. The ^ anchors each pattern at the start of
     * the URL.
     */
    private volatile String urlOnNormal0 = "^https://[^.]+\\.mobilepay\\.cafis\\.jp/pages/v[\\d.]+/normal\\.html";
    private volatile String urlOnNormal1 = "^https://[^.]+\\.hgdcacs\\.jp/pages/v[\\d.]+/normal\\.html";
    /**
     * Slots 2 and 3 start as empty strings and get a value only through their setters.
     */
    private volatile String urlOnNormal2 = "";
    private volatile String urlOnNormal3 = "";
    /**
     * Same shape as the normal patterns, but ending in error.html.
     */
    private volatile String urlOnError0  = "^https://[^.]+\\.mobilepay\\.cafis\\.jp/pages/v[\\d.]+/error\\.html";
    private volatile String urlOnError1  = "^https://[^.]+\\.hgdcacs\\.jp/pages/v[\\d.]+/error\\.html";
    private volatile String urlOnError2  = "";
    private volatile String urlOnError3  = "";
    /**
     * Same shape again, ending in cancel.html.
     */
    private volatile String urlOnCancel0 = "^https://[^.]+\\.mobilepay\\.cafis\\.jp/pages/v[\\d.]+/cancel\\.html";
    private volatile String urlOnCancel1 = "^https://[^.]+\\.hgdcacs\\.jp/pages/v[\\d.]+/cancel\\.html";
    private volatile String urlOnCancel2 = "";
    private volatile String urlOnCancel3 = "";
    /**
     * Scheme and host (e.g. "https://localhost:8443") that replace those of every REST URI
     * resource; empty sends each request where its resource names. Set by the init param "baseUrl".
     */
    private volatile String baseUrl = "";

    private CSPRepository() {}

    /**
     * The holder class is loaded on the first call, and class initialisation runs only once, so
     * every thread receives the same instance.
     */
    public static CSPRepository getInstance() {
        return CSPRepositoryHolder.INSTANCE;
    }

    /**
     * アプリケーションID の保存
     *
     * @param applicationId アプリケーションID
     *
     * @return 保存処理の結果。成功の場合は true が返却される
     */
    public boolean writeApplicationId(String applicationId) {

        // With no context, nothing is written and false is returned, the same result as a failed
        // commit.
        if (CSPContextManager.getInstance().getContext() == null) {
            return false;
        }
        SharedPreferences.Editor editor = CSPContextManager.getInstance()
                .getContext()
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit();
        editor.putString(KEY_APPLICATION_ID, applicationId);

        // commit writes synchronously and reports whether the write succeeded, which is what this
        // method returns.
        return editor.commit();
    }

    /**
     * アクセストークンの保存
     *
     * @param accessToken アクセストークン
     *
     * @return 保存処理の結果。成功の場合は true が返却される
     */
    public boolean writeAccessToken(String accessToken) {

        // Same guard as writeApplicationId: no context means false and nothing is stored.
        if (CSPContextManager.getInstance().getContext() == null) {
            return false;
        }
        SharedPreferences.Editor editor = CSPContextManager.getInstance()
                .getContext()
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit();
        editor.putString(KEY_ACCESS_TOKEN, accessToken);

        return editor.commit();
    }

    /**
     * アクセストークンの削除
     *
     * @return 削除処理の結果。成功の場合は true が返却される
     */
    public boolean deleteAccessToken() {

        if (CSPContextManager.getInstance().getContext() == null) {
            return false;
        }
        SharedPreferences.Editor editor = CSPContextManager.getInstance()
                .getContext()
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit();
        // Removes the key entirely, so readAccessToken returns null afterwards.
        editor.remove(KEY_ACCESS_TOKEN);

        return editor.commit();
    }

    /**
     * アプリケーションID の読込
     *
     * @return アプリケーションID。存在しない場合、null を返却する。
     */
    public String readApplicationId() {

        // A missing context also returns null, so callers cannot tell it apart from an ID that was
        // never saved.
        if (CSPContextManager.getInstance().getContext() == null) {
            return null;
        }
        return CSPContextManager.getInstance()
                .getContext()
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getString(KEY_APPLICATION_ID, null);
    }

    /**
     * アクセストークンの読込
     *
     * @return アクセストークン。存在しない場合、null を返却する。
     */
    public String readAccessToken() {

        // Returns null either when there is no context or when no token has been stored.
        if (CSPContextManager.getInstance().getContext() == null) {
            return null;
        }
        return CSPContextManager.getInstance()
                .getContext()
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getString(KEY_ACCESS_TOKEN, null);
    }

    public CSPSdkMode getMode() {
        return mode;
    }

    /**
     * The value is stored as given; null is not rejected.
     */
    public void setMode(CSPSdkMode mode) {
        this.mode = mode;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * No range check is made, so zero or a negative value is stored as it is.
     */
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public long getSleepForMillis() {
        return sleepForMillis;
    }

    /**
     * Stored without any check, like the timeouts.
     */
    public void setSleepForMillis(long sleepForMillis) {
        this.sleepForMillis = sleepForMillis;
    }

    public String getUrlOnNormal0() {
        return urlOnNormal0;
    }

    /**
     * Replaces the pattern outright, so the new string must itself be a valid regex.
     */
    public void setUrlOnNormal0(String urlOnNormal0) {
        this.urlOnNormal0 = urlOnNormal0;
    }

    public String getUrlOnNormal1() {
        return urlOnNormal1;
    }

    public void setUrlOnNormal1(String urlOnNormal1) {
        this.urlOnNormal1 = urlOnNormal1;
    }

    public String getUrlOnNormal2() {
        return urlOnNormal2;
    }

    public void setUrlOnNormal2(String urlOnNormal2) {
        this.urlOnNormal2 = urlOnNormal2;
    }

    public String getUrlOnNormal3() {
        return urlOnNormal3;
    }

    public void setUrlOnNormal3(String urlOnNormal3) {
        this.urlOnNormal3 = urlOnNormal3;
    }

    public String getUrlOnError0() {
        return urlOnError0;
    }

    public void setUrlOnError0(String urlOnError0) {
        this.urlOnError0 = urlOnError0;
    }

    public String getUrlOnError1() {
        return urlOnError1;
    }

    public void setUrlOnError1(String urlOnError1) {
        this.urlOnError1 = urlOnError1;
    }

    public String getUrlOnError2() {
        return urlOnError2;
    }

    public void setUrlOnError2(String urlOnError2) {
        this.urlOnError2 = urlOnError2;
    }

    public String getUrlOnError3() {
        return urlOnError3;
    }

    public void setUrlOnError3(String urlOnError3) {
        this.urlOnError3 = urlOnError3;
    }

    public String getUrlOnCancel0() {
        return urlOnCancel0;
    }

    public void setUrlOnCancel0(String urlOnCancel0) {
        this.urlOnCancel0 = urlOnCancel0;
    }

    public String getUrlOnCancel1() {
        return urlOnCancel1;
    }

    public void setUrlOnCancel1(String urlOnCancel1) {
        this.urlOnCancel1 = urlOnCancel1;
    }

    public String getUrlOnCancel2() {
        return urlOnCancel2;
    }

    public void setUrlOnCancel2(String urlOnCancel2) {
        this.urlOnCancel2 = urlOnCancel2;
    }

    public String getUrlOnCancel3() {
        return urlOnCancel3;
    }

    public void setUrlOnCancel3(String urlOnCancel3) {
        this.urlOnCancel3 = urlOnCancel3;
    }

    /**
     * This class declares no setter for baseUrl, so the value returned is the empty string it
     * starts with.
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Holder idiom: INSTANCE is created lazily, without locks, when this nested class is first
     * used.
     */
    private static class CSPRepositoryHolder {
        private static final CSPRepository INSTANCE = new CSPRepository();
    }
}
