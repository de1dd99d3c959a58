/*
 * Shows a locally built bank registration form prefilled from the Intent's branch code, deposit
 * type, account number and account name. Its cancel and register buttons submit to two fixed
 * return URLs. onLoadResource watches every requested URL, and when either return URL appears,
 * loading stops, webViewStatus is marked successful without result data, and the activity finishes
 * so the base class queues it. The form is rebuilt on every onCreate and no error callbacks are
 * set.
 */
package jp.cyvotec.sppay.sdk.connector.instant;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CSPAccountInstantWebViewActivityTestSdk extends CSPAccountInstantWebViewActivityBase {
    private WebView webView;
    private String branchCode = null;   // 支店コード
    private String depositType = null;  // 預金種目（0:デフォルト 1:普通預金 2:当座預金）
    private String accountNum = null;   // 口座番号
    private String accountName = null;  // 口座名義人名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        branchCode = intent.getStringExtra("branchCode");
        depositType = intent.getStringExtra("depositType");
        accountNum = intent.getStringExtra("accountNum");
        accountName = intent.getStringExtra("accountName");

        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                // Each resource request, including the navigation caused by a button, is checked
                // here.
                checkReturnUrl(url, view);
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);

        String html = makeDummyWebPage();
        // Loaded even when the activity is recreated; onRestoreInstanceState then restores the
        // saved WebView state over it.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        setContentView(webView);
    }

    private String makeDummyWebPage() {
        StringBuilder pageContent = new StringBuilder();
        pageContent
            .append("<!DOCTYPE html>")
            .append("<html lang=\"ja\">")
            .append("<head><title>金融機関ダミーページ</title></head>")
            .append("<meta charset=\"utf-8\" name=\"viewport\" content=\"width=device-width\" />")
            .append("<body>")
            .append("<form method=\"POST\" id=\"Register\">")
            .append("<h1>〇〇銀行</h1>")
            .append("<p>");
            // A missing branch code leaves the field empty; a present one is HTML-escaped so a
            // quote in it stays inside the value attribute.
            if (branchCode != null) {
                pageContent
                    .append("支店コード：<input type=\"text\" id=\"branch_code\" value=\"").append(TextUtils.htmlEncode(branchCode)).append("\"/>");
            } else {
                pageContent
                    .append("支店コード：<input type=\"text\" id=\"branch_code\" value=\"\"/>");
            }
            pageContent.append("</p>")
                       .append("<p>");
            // A null type is written back into the field as 0, so a later call also sees 0. Any
            // value other than 1 or 2, such as 0 or 3, reaches the last branch with neither radio
            // checked.
            if (depositType == null) {
                depositType = "0";
            }
            if ("1".equals(depositType)) {
                pageContent
                    .append("預金種目：<input type=\"radio\" id=\"deposit_type_1\" name=\"deposit_type\" value=\"1\" checked=\"checked\"/>普通預金")
                    .append("<input type=\"radio\" id=\"deposit_type_2\" name=\"deposit_type\" value=\"2\"/>当座預金");
            } else if ("2".equals(depositType)) {
                pageContent
                    .append("預金種目：<input type=\"radio\" id=\"deposit_type_1\" name=\"deposit_type\" value=\"1\"/>普通預金")
                    .append("<input type=\"radio\" id=\"deposit_type_2\" name=\"deposit_type\" value=\"2\" checked=\"checked\"/>当座預金");
            } else {
                pageContent
                    .append("預金種目：<input type=\"radio\" id=\"deposit_type_1\" name=\"deposit_type\" value=\"1\"/>普通預金")
                    .append("<input type=\"radio\" id=\"deposit_type_2\" name=\"deposit_type\" value=\"2\"/>当座預金");
            }
            pageContent.append("</p>")
                       .append("<p>");
            // Same rule as the branch code: null gives an empty field, otherwise the escaped
            // number is shown.
            if (accountNum != null) {
                pageContent
                    .append("口座番号：<input type=\"text\" id=\"account_no\" value=\"").append(TextUtils.htmlEncode(accountNum)).append("\"/>");
            } else {
                pageContent
                    .append("口座番号：<input type=\"text\" id=\"account_no\" value=\"\"/>");
            }
            pageContent.append("</p>")
                       .append("<p>");
            // Null gives an empty field; otherwise the escaped name is shown.
            if (accountName != null) {
                pageContent
                    .append("口座名義人名：<input type=\"text\" id=\"account_name\" value=\"").append(TextUtils.htmlEncode(accountName)).append("\"/>");
            } else {
                pageContent
                    .append("口座名義人名：<input type=\"text\" id=\"account_name\" value=\"\"/>");
            }

        // The buttons submit through formaction. The text inputs carry only an id, so of all the
        // fields only the checked deposit_type radio is sent.
        pageContent.append("</p>")
                .append("<button id=\"register_cancel\" type=\"submit\" form=\"Register\" formaction=\"https://return.example/CANCEL\">キャンセル</button >")
                .append("<button id=\"register_ok\" type=\"submit\" form=\"Register\" formaction=\"https://return.example/NORMAL\">登録</button >")
                .append("</form>")
                .append("</body>")
                .append("</html>");

        return pageContent.toString();
    }

    /**
     * 受け口URLの判別
     *
     * @param url String コールされるURL
     * @param view WebView ページをWebViewにロードするクラス
     */
    private void checkReturnUrl(String url, WebView view) {
        // Exact comparison, so a return URL with a query string or trailing slash does not match.
        if ("https://return.example/NORMAL".equals(url) ||
                "https://return.example/CANCEL".equals(url)) {
            // Stops the WebView from loading the return URL after the button press.
            view.stopLoading();

            // 帰り道を通ってきたようなのでとりあえず処理正常かは別としてWebViewの役割は終了した
            // テスト用なので、今は戻す値はなにもなし
            webViewStatus.setResult(true);

            // finish() leads to onDestroy in the base class, which queues webViewStatus with only
            // the result flag set.
            finish();
        }
    }

    /**
     * 画面回転時のサポート
     *
     * @param outState Bundle
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the WebView's history in outState for onRestoreInstanceState to put back after
        // recreation.
        webView.saveState(outState);
    }

    /**
     * 画面回転時のサポート
     *
     * @param savedInstanceState Bundle
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        webView.restoreState(savedInstanceState);
    }
}
