/*
 * Builds intents that carry a URL, a title and an optional zoom flag, then shows that URL in a
 * WebView that runs JavaScript and keeps link navigation inside the screen. initWidget, called
 * from the base screen's onCreate, reads the extras once, and the back key walks the page history
 * before it closes the screen.
 */
package zenvoza.cloudpick.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.base.BaseActivity;

/**
 * Shows a web page with its title in the toolbar. The zoom variant lets the user pinch-zoom.
 */
public class WebviewAct extends BaseActivity {

    /**
     * The intent builders and initWidget read and write the extras under these names, so both
     * sides must use the same keys.
     */
    private static final String KEY_URL = "url";
    private static final String KEY_TITLE = "title";
    private static final String KEY_ZOOM = "zoom";

    private WebView webView;

    public static Intent newIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, WebviewAct.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        return intent;
    }

    /**
     * Without this flag, initWidget reads false and zoom stays off.
     */
    public static Intent newIntentZoom(Context context, String url, String title) {
        return newIntent(context, url, title).putExtra(KEY_ZOOM, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The title extra on the next line replaces this app name, and a missing title leaves the
        // toolbar title empty.
        initCommonToolbar(R.string.app_name, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText(getIntent().getStringExtra(KEY_TITLE));
        webView = findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        boolean zoom = getIntent().getBooleanExtra(KEY_ZOOM, false);
        settings.setSupportZoom(zoom);
        settings.setBuiltInZoomControls(zoom);
        // Pinch zoom works when it is enabled, but no on-screen zoom buttons are drawn.
        settings.setDisplayZoomControls(false);
        // Links open in this screen rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra(KEY_URL);
        // Without a URL extra, the WebView stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the pages visited inside the WebView, and closes the screen
        // only when there is no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
