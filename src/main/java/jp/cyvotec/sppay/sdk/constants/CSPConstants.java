/*
 * Holds the SDK-wide constants: the SDK version string, the error codes, and a lookup table that
 * maps each code to its message text. The table is filled once, when the class is initialised, by
 * the static block at the end of the class. E_CODE_SUCCESS gets no entry, so looking it up returns
 * null. Several messages contain %s slots that must be filled before the text is shown.
 */
package jp.cyvotec.sppay.sdk.constants;

import java.util.concurrent.ConcurrentHashMap;

/**
 * SPPAYSDK 内で使用する定数群
 */
public final class CSPConstants {

    /**
     * SPPAYSDK 内で使用する共通定数群
     */

    // SDK バージョン
    public static final String SDK_VERSION = "1.3.1";

    /**
     * ログメッセージ用
     */

    // 正常終了
    public static final String E_CODE_SUCCESS = "E200001";

    // 金融機関Web画面でキャンセルされた旨の通知
    public static final String E_CODE_FINANCE_WEB_CANCEL = "E200002";
    /**
     * The message constants are private, so the only way to reach this text from outside is
     * through errorMap, keyed by the matching E_CODE value.
     */
    private static final String E_MSG_FINANCE_WEB_CANCEL = "金融機関Webページでキャンセルが選択されました";

    // SDK未初期化異常
    public static final String E_CODE_SDK_UNINITIALIZED = "E200003";
    private static final String E_MSG_SDK_UNINITIALIZED = "SDKが初期化されていません";

    // ネットワーク未接続異常
    public static final String E_CODE_NETWORK_UNCONNECTED = "E200004";
    private static final String E_MSG_NETWORK_UNCONNECTED = "端末がインターネットに接続されていません";

    // 会員用アクセストークン未設定異常
    public static final String E_CODE_ACCESS_TOKEN_UNSET = "E200005";
    private static final String E_MSG_ACCESS_TOKEN_UNSET = "会員用アクセストークンが設定されていません";

    // パラメータチェック警告
    public static final String E_CODE_PARAMETER_ERROR = "E200006";
    /**
     * Has one %s slot, which takes the name of the parameter that failed the check.
     */
    private static final String E_MSG_PARAMETER_ERROR = "パラメータチェックでエラーが発生しました。対象パラメータ:[%s]";

    // センタ接続異常
    public static final String E_CODE_CONNECTION_FAILED = "E200007";
    private static final String E_MSG_CONNECTION_FAILED = "センタとの接続でエラーが発生しました";

    // センタ応答タイムアウト
    public static final String E_CODE_NETWORK_TIMEOUT = "E200008";
    private static final String E_MSG_NETWORK_TIMEOUT = "センタとの接続でタイムアウトが発生しました";

    // センタレスポンスパラメータ異常
    public static final String E_CODE_RESPONSE_INVALID_PARAMETER = "E200009";
    /**
     * Has one %s slot, which takes the name of the response parameter that was rejected.
     */
    private static final String E_MSG_RESPONSE_INVALID_PARAMETER = "センタからのレスポンスパラメータエラーが発生しました。対象パラメータ:[%s]";

    // Web画面遷移異常
    public static final String E_CODE_WEB_VIEW_ERROR = "E200010";
    /**
     * Has three %s slots, so it needs three arguments; with fewer, the unfilled slots cannot be
     * formatted.
     */
    private static final String E_MSG_WEB_VIEW_ERROR = "Web画面表示中にエラーが発生しました。[%s]:[%s]:[%s]";

    // ユーザ操作によるDialogキャンセル通知
    public static final String E_CODE_WEB_VIEW_CANCELED = "E200011";
    private static final String E_MSG_WEB_VIEW_CANCELED = "Web画面表示がユーザ操作によりキャンセルされました";

    // 内部処理異常
    public static final String E_CODE_INTERNAL_ERROR = "E200099";
    /**
     * Has three %s slots, like the web view message above.
     */
    private static final String E_MSG_INTERNAL_ERROR = "内部処理中にエラーが発生しました。[%s]:[%s]:[%s]";

    // エラーコードとエラーメッセージを登録するMap(Key:エラーコード、Value:エラーメッセージ)
    public static ConcurrentHashMap<String, String> errorMap =
        new ConcurrentHashMap<String, String>();

    // エラーコードとエラーメッセージをマップに格納
    static {
        // 金融機関Web画面でキャンセルされた
        errorMap.put(E_CODE_FINANCE_WEB_CANCEL, E_MSG_FINANCE_WEB_CANCEL);

        // SDK未初期化異常
        errorMap.put(E_CODE_SDK_UNINITIALIZED, E_MSG_SDK_UNINITIALIZED);

        // ネットワーク未接続異常
        errorMap.put(E_CODE_NETWORK_UNCONNECTED, E_MSG_NETWORK_UNCONNECTED);

        // 会員用アクセストークン未設定異常
        errorMap.put(E_CODE_ACCESS_TOKEN_UNSET, E_MSG_ACCESS_TOKEN_UNSET);

        // パラメータチェックエラー
        errorMap.put(E_CODE_PARAMETER_ERROR, E_MSG_PARAMETER_ERROR);

        // センタ接続異常
        errorMap.put(E_CODE_CONNECTION_FAILED, E_MSG_CONNECTION_FAILED);

        // センタ応答タイムアウト
        errorMap.put(E_CODE_NETWORK_TIMEOUT, E_MSG_NETWORK_TIMEOUT);

        // センタレスポンスパラメータ異常
        errorMap.put(E_CODE_RESPONSE_INVALID_PARAMETER, E_MSG_RESPONSE_INVALID_PARAMETER);

        // Web画面遷移異常
        errorMap.put(E_CODE_WEB_VIEW_ERROR, E_MSG_WEB_VIEW_ERROR);

        // ユーザ操作によるDialogキャンセル通知
        errorMap.put(E_CODE_WEB_VIEW_CANCELED, E_MSG_WEB_VIEW_CANCELED);

        // 内部処理異常
        errorMap.put(E_CODE_INTERNAL_ERROR, E_MSG_INTERNAL_ERROR);
    }

}
