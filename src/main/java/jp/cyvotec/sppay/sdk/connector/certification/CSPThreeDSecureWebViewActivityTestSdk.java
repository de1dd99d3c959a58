/*
 * Shows a locally built authentication page listing today's date, a fixed amount and the card
 * number from the Intent, with cancel and send buttons that submit to two fixed return URLs.
 * onLoadResource checks each URL the WebView requests. When one of the two appears, loading stops,
 * the fixed JSON in CSP_THREED_SECURE_VERIFY_JSON is stored as the result, and the activity
 * finishes so the base class can queue the status. No error callbacks are set, so a failed load
 * leaves the screen open.
 */
package jp.cyvotec.sppay.sdk.connector.certification;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CSPThreeDSecureWebViewActivityTestSdk extends CSPThreeDSecureWebViewActivityBase {
    private WebView webView;
    private String accountNum = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        accountNum = intent.getStringExtra("accountNum"); // ユーザが入力したカード番号を受け取り

        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                // onLoadResource also fires for the form's navigation target, so a button press is
                // seen here before any page from that URL is shown.
                checkReturnUrl(url, view);
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        // The page is rebuilt and loaded on every onCreate, including after rotation, where
        // onRestoreInstanceState then brings back the saved WebView state.
        String html = makeDummyWebPage();
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        setContentView(webView);
    }

    // 本人認証自体はないが、現在日付とカード番号が正しく渡されているかを確認できるようにする
    private String makeDummyWebPage() {
        StringBuilder pageContent = new StringBuilder();
        // The card number is escaped and passed through String.valueOf, so a missing extra shows
        // as null. The password input has no name, so nothing typed there is submitted.
        pageContent
                .append("<!DOCTYPE html>")
                .append("<html lang=\"ja\">")
                .append("<head><title>3Dセキュア認証ダミーページ</title></head>")
                .append("<meta charset=\"utf-8\" name=\"viewport\" content=\"width=device-width\" />")
                .append("<body>")
                .append("<form method=\"POST\" id=\"Register\">")
                .append("<h1>〇〇認証サービス\n</h1>")
                .append("本人認証を行います。<br>")
                .append("○○認証サービスのパスワードをご入力ください。")
                .append("<p>日付：").append(new SimpleDateFormat("yyyy/MM/dd", Locale.JAPAN).format(new Date())).append("</p>")
                .append("<p>金額：¥1</p>")
                .append("<p>カード番号：").append(TextUtils.htmlEncode(String.valueOf(accountNum))).append("</p>")
                .append("<p>パスワード：<input type=\"text\" id=\"authentication_code\" value=\"\"/></p>")
                .append("<button id=\"register_cancel\" type=\"submit\" form=\"Register\" formaction=\"https://return.example/CANCEL\">キャンセル</button>")
                .append("<button id=\"register_ok\" type=\"submit\" form=\"Register\" formaction=\"https://return.example/NORMAL\">送信</button>")
                .append("</form>")
                .append("</body>")
                .append("</html>");

        return pageContent.toString();
    }

    /**
     * Comparison is exact, so a return URL with a query string or trailing slash is not
     * recognised.
     */
    private void checkReturnUrl(String url, WebView view) {
        // 決済結果として渡された情報(URL)を評価、リターンすべきURLが判別した場合は、リターン情報を所定の箇所に返却して処理を終了する
        if ("https://return.example/NORMAL".equals(url) || "https://return.example/CANCEL".equals(url)) {
            // Stopping here keeps the WebView from going on to load the return URL.
            view.stopLoading(); // 後始末

            // テスト用なので、戻す値は確認できればなんでもいいはず
            webViewStatus.setResultData(CSP_THREED_SECURE_VERIFY_JSON);
            webViewStatus.setResult(true);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        webView.restoreState(savedInstanceState);
    }

    /**
     * Handed back as result data for both buttons, so cancel and send give the same result.
     */
    private static final String CSP_THREED_SECURE_VERIFY_JSON = "{\"merchantId\": \"A000000001\",\"merchantUserId\": \"157439573938\",\"threeDOrderNum\": \"2016112491100M0009110000053412MWB00108347\",\"threeDMsgVerNum\": \"1.0.2\",\"threeDXId\": \"MDAwMDAwMDAwMDAzNjMwMjU5NTQ=\",\"threeDXStatus\": \"Y\",\"threeDEci\": \"05\",\"threeDCAVV\" : \"AAABAZFUV3IZUZVGUVRXAAAAAAA=\",\"threeDCavvAlgorithm\": \"2\",\"statusCode\": 200}";

}
