/*
 * Opens a financial institution's registration page by loading a locally built form that submits
 * itself to financeURL using the Intent's method and passingData. Every navigation is checked
 * against twelve URL patterns held by CSPRepository, four each for normal, error and cancel
 * returns. A match marks webViewStatus successful, blocks the navigation and finishes. Main-frame
 * network errors and SSL errors store an error code and description and finish instead. In every
 * case the base class queues webViewStatus once the activity is destroyed for good, and saved
 * WebView state keeps a rotation from resubmitting the form.
 */
package jp.cyvotec.sppay.sdk.connector.instant;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.cyvotec.sppay.sdk.data.CSPRepository;

public class CSPAccountInstantWebViewActivity extends CSPAccountInstantWebViewActivityBase {
    private WebView webView;
    private String financeURL = null; // 金融機関表示用のURL
    private String method = null;     // 送信方式(GET、POST)
    private String passingData = null; // GET、POST方式で渡される受け渡しデータ

    /**
     * 口座情報登録画面をWebViewを利用し表示する。本クラスは以下のパラメータを引数としIntentによりオブジェクト生成していることが前提。
     * <ul>
     *   <li>financeURL...金融機関の登録画面を表示するURL</li>
     *   <li>method...送信方式(未指定の場合はPOST)</li>
     *   <li>passingData...金融機関に受け渡すデータ(フォーム内にそのまま埋め込まれる)</li>
     * </ul>
     *
     * @param savedInstanceState Bundle
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        financeURL = intent.getStringExtra("financeURL"); // 金融機関の画面表示用URL
        method = intent.getStringExtra("method"); // 送信方式
        passingData = intent.getStringExtra("passingData"); // 受け渡し情報

        webView = new WebView(this);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.setWebViewClient(new WebViewClient() {

            @TargetApi(Build.VERSION_CODES.N)
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // API 24 and later call this overload; returning true cancels the navigation, so
                // the return page itself is never loaded.
                if (isReturnUrl(request.getUrl().toString())) {
                    finish();
                    return true;
                }
                return false;
            }

            @Deprecated
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Earlier versions call only this string overload, so both overloads apply the
                // same check.
                if (isReturnUrl(url)) {
                    finish();
                    return true;
                }
                return false;
            }

            @TargetApi(21)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Subresource failures and non-negative codes are ignored; only a failed main page
                // ends the screen with its error.
                if (request.isForMainFrame() && error.getErrorCode() < 0) {
                    webViewStatus.setErrorCode(error.getErrorCode());
                    webViewStatus.setDescription(error.getDescription().toString());
                    finish();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // This overload carries no main-frame flag, so any negative code ends the screen
                // on platforms that use it.
                if (errorCode < 0) {
                    webViewStatus.setErrorCode(errorCode);
                    webViewStatus.setDescription(description);
                    finish();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Stores the SslError primary error, whose numbering differs from the
                // WebViewClient error codes above, then finishes.
                webViewStatus.setErrorCode(error.getPrimaryError());
                webViewStatus.setDescription("SSL Error");
                finish();
            }

        });

        webView.getSettings().setJavaScriptEnabled(true);
        // A recreated screen gets its page back in onRestoreInstanceState instead of posting again.
        if (savedInstanceState == null) {
            webView.loadDataWithBaseURL(null, makeWebPage(), "text/html", "utf-8", null);
        }
        setContentView(webView);
    }

    /**
     * A null method falls back to POST and null passingData to nothing. Method and URL are
     * HTML-escaped, but passingData is appended verbatim, so the caller supplies it as ready-made
     * form markup. For example, a null method with passingData <input type="hidden" name="k"
     * value="v"> gives a POST form carrying k=v.
     */
    private String makeWebPage() {
        StringBuilder pageContent = new StringBuilder();
        String sendMethod;
        String sendData;

        if (method == null) {
            sendMethod = "POST";
        } else {
            sendMethod = method;
        }

        if (passingData == null) {
            sendData = "";
        } else {
            sendData = passingData;
        }

        pageContent.append("<!DOCTYPE html>");
        pageContent.append("<html lang=\"ja\">");
        pageContent.append("<head>");
        pageContent.append("<script type=\"text/javascript\">");
        pageContent.append("window.onload=function(){document.forms[\"form\"].submit()}");
        pageContent.append("</script>");
        pageContent.append("</head>");
        pageContent.append("<body>");
        // Unlike the 3-D Secure form, no enctype is given, so the default form encoding applies; a
        // null financeURL becomes the text null.
        pageContent.append(String.format("<form name=\"form\" method=\"%s\" action=\"%s\" accept-charset=\"shift_jis\">", TextUtils.htmlEncode(sendMethod), TextUtils.htmlEncode(String.valueOf(financeURL))));
        pageContent.append(sendData);
        pageContent.append("<input type=\"submit\" value=\"金融機関へ\">");
        pageContent.append("</form>");
        pageContent.append("</body>");
        pageContent.append("</html>");

        return pageContent.toString();
    }

    /**
     * 受け口URLの判別
     *
     * @param alteredUrl String 
     * @return 受け口URLならtrue
     */
    private boolean isReturnUrl(String alteredUrl) {
        // 決済結果として渡された情報(URL)を評価、リターンすべきURLが判別した場合は、リターン情報を所定の箇所に返却して処理を終了する
        CSPRepository cspRepository = CSPRepository.getInstance();
        if (alteredUrl.matches(cspRepository.getUrlOnNormal0()) ||
                alteredUrl.matches(cspRepository.getUrlOnNormal1()) ||
                alteredUrl.matches(cspRepository.getUrlOnNormal2()) ||
                alteredUrl.matches(cspRepository.getUrlOnNormal3()) ||
                alteredUrl.matches(cspRepository.getUrlOnError0()) ||
                alteredUrl.matches(cspRepository.getUrlOnError1()) ||
                alteredUrl.matches(cspRepository.getUrlOnError2()) ||
                alteredUrl.matches(cspRepository.getUrlOnError3()) ||
                alteredUrl.matches(cspRepository.getUrlOnCancel0()) ||
                alteredUrl.matches(cspRepository.getUrlOnCancel1()) ||
                alteredUrl.matches(cspRepository.getUrlOnCancel2()) ||
                alteredUrl.matches(cspRepository.getUrlOnCancel3())) {
            // 帰り道を通ってきたようなのでとりあえず処理正常かは別としてWebViewの役割は終了した
            webViewStatus.setResult(true);

            // Both shouldOverrideUrlLoading overloads call finish() on true, and the result flag
            // is already set so the queued status reports completion.
            return true;
        }

        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving history here lets onCreate skip loading the form again, which would otherwise
        // resubmit passingData after a rotation.
        webView.saveState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        webView.restoreState(savedInstanceState);
    }
}
