/*
 * Turns the JSON passed in the Intent into a self-submitting HTML form that posts every key and
 * value to bgConnectUrl, then watches the WebView until a page under TermURL finishes loading.
 * That page's first pre element is read through JavaScript and stored in webViewStatus as the
 * result. A main-frame network error or any SSL error instead stores an error code and
 * description. Either way finish() is called, and the base class puts webViewStatus on the shared
 * queue when the activity is destroyed for good. WebView state is saved and restored so a rotation
 * does not repeat the post.
 */
package jp.cyvotec.sppay.sdk.connector.certification;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CSPThreeDSecureWebViewActivity extends CSPThreeDSecureWebViewActivityBase {
    private WebView mWebView;
    private String mMpiHostingInfoString = null;
    private JSONObject mMpiHostingInfo = null;
    private String mBgConnectUrl = null;
    private String mTermUrl = null;

    /*
     * Intentにパラメータ「mpiHostingInfoString」、「bgConnectUrl」を設定して呼び出してください。
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        mMpiHostingInfoString = intent.getStringExtra("mpiHostingInfoString");
        mBgConnectUrl = intent.getStringExtra("bgConnectUrl");
        try {
            // A JSONException leaves mTermUrl null; if the constructor itself throws,
            // mMpiHostingInfo stays null as well.
            mMpiHostingInfo = new JSONObject(mMpiHostingInfoString);
            mTermUrl = mMpiHostingInfo.get("TermURL").toString();
        } catch (JSONException e) {
        }

        mWebView = new WebView(this);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // TermURLに戻ってきたら、表示された結果を取得する
                if(url.startsWith(mTermUrl)) {
                    // The value arrives asynchronously in getWebViewValue's callback, so finish()
                    // runs there rather than here.
                    getWebViewValue("document.getElementsByTagName('pre')[0].innerHTML");
                }
            }

            @TargetApi(21)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame failures with negative codes end the screen; subresource errors
                // such as a missing image are ignored and the page keeps running.
                if (request.isForMainFrame() && error.getErrorCode() < 0) {
                    webViewStatus.setErrorCode(error.getErrorCode());
                    webViewStatus.setDescription(error.getDescription().toString());
                    finish();
                }
            }

            // Older platform versions report errors through this overload, which has no main-frame
            // flag, so any negative code ends the screen.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (errorCode < 0) {
                    webViewStatus.setErrorCode(errorCode);
                    webViewStatus.setDescription(description);
                    finish();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The SslError primary error code is stored, not a WebViewClient error constant,
                // so the stored code may come from either numbering.
                webViewStatus.setErrorCode(error.getPrimaryError());
                webViewStatus.setDescription("SSL Error");
                finish();
            }
        });

        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The page is built locally with no base URL, and its form posts straight to bgConnectUrl.
        // A recreated screen gets its page back in onRestoreInstanceState instead of posting again.
        if (savedInstanceState == null) {
            mWebView.loadDataWithBaseURL(null, makeWebPage(), "text/html", "utf-8", null);
        }
        setContentView(mWebView);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void getWebViewValue(String script) {
        // evaluateJavascript needs API 19. The callback receives the expression's value
        // JSON-encoded, so innerHTML {"a":1} arrives as the quoted string "{\"a\":1}" and is
        // stored unchanged.
        mWebView.evaluateJavascript(
                script,
                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String handleHTML) {
                        // 戻り値はJSONで文字列になってる
                        webViewStatus.setResultData(handleHTML);
                        // Result data is set before the flag and finish(), so the status is
                        // complete when onDestroy hands it to the queue.
                        webViewStatus.setResult(true);
                        finish();
                    }
                });
    }

    /**
     * Builds the page loaded in onCreate. The onload script submits the form at once; the submit
     * button only matters if that script does not run. Each JSON key becomes a hidden input with
     * name and value HTML-escaped, so {"TermURL":"a&b"} gives name="TermURL" value="a&amp;b".
     */
    private String makeWebPage() {
        StringBuilder pageContent = new StringBuilder();
        pageContent.append("<!DOCTYPE html>");
        pageContent.append("<html lang=\"ja\">");
        pageContent.append("<head>");
        pageContent.append("<script type=\"text/javascript\">");
        pageContent.append("window.onload=function(){document.forms[\"form\"].submit()}");
        pageContent.append("</script>");
        pageContent.append("</head>");
        pageContent.append("<body>");
        // String.valueOf turns a missing bgConnectUrl into the text null rather than throwing, and
        // the form declares Shift_JIS as its submission charset.
        pageContent.append(String.format("<form name=\"form\" method=\"%s\" action=\"%s\" accept-charset=\"shift_jis\" enctype=\"application/x-www-form-urlencode\">", "POST",  TextUtils.htmlEncode(String.valueOf(mBgConnectUrl))));
        // Fields follow JSONObject's key iteration order, and non-string values such as numbers
        // are written through String.valueOf.
        Iterator<String> iterator = mMpiHostingInfo.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            try {
                pageContent.append(String.format("<input type=\"hidden\" name=\"%s\" value=\"%s\">", TextUtils.htmlEncode(key), TextUtils.htmlEncode(String.valueOf(mMpiHostingInfo.get(key)))));
            } catch (JSONException e) {
                // キーを確認してValueを取得するだけなので、発生可能性は低い
            }
        }
        pageContent.append("<input type=\"submit\" value=\"3Dセキュア認証へ\">");
        pageContent.append("</form>");
        pageContent.append("</body>");
        pageContent.append("</html>");

        return pageContent.toString();
    }

    /**
     * 画面回転時のサポート
     *
     * @param outState Bundle
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the WebView's history here is what lets onCreate skip rebuilding and re-posting
        // the form when the activity is recreated.
        mWebView.saveState(outState);
    }

    /**
     * 画面回転時のサポート
     *
     * @param savedInstanceState Bundle
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mWebView.restoreState(savedInstanceState);
    }
}
