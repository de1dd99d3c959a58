/*
 * Test helpers that drive the SDK as an app would. initialize and registerToken build their API
 * objects through CSPApiFactory and pass them to run, which executes the job on a worker thread
 * while pumping Robolectric's main looper, so that pages posted there can run. Both delegate
 * classes answer the SDK's web steps through showWebPage. TestPage builds the SDK's page activity
 * from the intent and simulates a button press. Browser performs the form posts itself over HTTP
 * and puts a CSPWebViewStatus on CSPContextManager's queue. Only TestPage counts dismissWebPage
 * calls.
 */
package jp.cyvotec.sppay.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.cyvotec.sppay.sdk.api.CSPApi;
import jp.cyvotec.sppay.sdk.api.account.credit.CSPAccountCreditDelegate;
import jp.cyvotec.sppay.sdk.api.account.instant.CSPAccountInstantDelegate;
import jp.cyvotec.sppay.sdk.api.customer.CSPCustomerAccessTokenRegister;
import jp.cyvotec.sppay.sdk.api.initialize.CSPSdkInitialize;
import jp.cyvotec.sppay.sdk.common.CSPContextManager;
import jp.cyvotec.sppay.sdk.common.CSPWebViewStatus;
import jp.cyvotec.sppay.sdk.constants.CSPSdkMode;
import jp.cyvotec.sppay.sdk.data.CSPRepository;
import jp.cyvotec.sppay.sdk.factory.CSPApiFactory;

/** Helpers of the SDK tests: initialize, run an API as a caller does, answer the web steps. */
public final class SdkTestSupport {

    private SdkTestSupport() {
    }

    /**
     * Pairs consecutive arguments as key and value: params("a", "1", "b", "2") gives {a=1, b=2}. A
     * repeated key keeps its later value. An odd argument count throws
     * ArrayIndexOutOfBoundsException when reading the last key's value.
     */
    public static Map<Object, Object> params(Object... keyValues) {
        Map<Object, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /**
     * Uses the Robolectric application as context, and param may be null. The outcome of run is
     * not asserted here, so callers check init.getResultDto() themselves.
     */
    public static CSPSdkInitialize initialize(CSPSdkMode mode, Map<Object, Object> param) throws Exception {
        CSPSdkInitialize init = CSPApiFactory.getApi(CSPSdkInitialize.class);
        init.getDto().setApplicationContext(RuntimeEnvironment.getApplication());
        init.getDto().setMode(mode);
        init.getDto().setParam(param);
        run(init);
        return init;
    }

    public static void registerToken(String token) throws Exception {
        CSPCustomerAccessTokenRegister api = CSPApiFactory.getApi(CSPCustomerAccessTokenRegister.class);
        api.getDto().setcAccessToken(token);
        assertTrue(run(api));
    }

    /** Runs execute() off the main thread, as a caller must, while the main looper runs the pages. */
    public static boolean run(CSPApi<?, ?> api) throws Exception {
        // Each call gets its own single-thread executor, so execute() never runs on the main
        // thread. The loop idles the main looper every 5 ms, which runs the work TestPage posts
        // there while the worker is blocked in execute().
        ExecutorService worker = Executors.newSingleThreadExecutor();
        Future<Boolean> done = worker.submit(api::execute);
        // Pumping stops after 60 seconds; done.get() then waits for the job without running the
        // looper.
        long end = System.currentTimeMillis() + 60000;
        while (!done.isDone() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        worker.shutdown();
        // get() returns execute()'s result, or rethrows its exception wrapped in
        // ExecutionException.
        return done.get();
    }

    /**
     * The app's delegate in TEST_SDK mode: starts the SDK's test page and presses its button
     * (NORMAL or CANCEL; null closes the page without a button, as the back key does);
     * with rotate set, the device is turned before the button.
     */
    public static class TestPage implements CSPAccountCreditDelegate, CSPAccountInstantDelegate {
        /**
         * Name appended to the return URL to simulate a press; null presses nothing. shownHtml
         * holds the last HTML loaded into the WebView, and dismissed counts dismissWebPage calls.
         */
        final String button;
        public boolean rotate;
        public String shownHtml;
        public int dismissed;

        public TestPage(String button) {
            this.button = button;
        }

        @Override
        public void showWebPage(final Intent intent) {
            // Posted to the main looper, which run's loop drives, so the activity is built on the
            // main thread while the worker waits in execute().
            new Handler(Looper.getMainLooper()).post(() -> {
                Class<? extends Activity> page;
                try {
                    // The page class comes from the intent's component; if it cannot be found, the
                    // test fails with an AssertionError.
                    page = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
                // setup() drives the activity to resumed. recreate() then rebuilds it as a
                // configuration change would, so any state the page needs must survive that
                // rebuild.
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(page, intent).setup();
                if (rotate) {
                    controller.recreate();
                }
                // Takes the first child of the content view as the WebView and records the data of
                // its last loadDataWithBaseURL call.
                WebView web = (WebView) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
                shownHtml = shadowOf(web).getLastLoadDataWithBaseURL().data;
                if (button != null) {
                    // The press is simulated by reporting a loaded resource whose URL ends in the
                    // button name; the page must then be finishing.
                    shadowOf(web).getWebViewClient().onLoadResource(web, "https://return.example/" + button);
                    assertTrue(controller.get().isFinishing());
                }
                // The activity is torn down in every case, including when no button was pressed.
                controller.pause().stop().destroy();
            });
        }

        @Override
        public void dismissWebPage(Intent intent) {
            dismissed++;
        }
    }

    /**
     * The app's delegate against the payment-server stand-in: does what the SDK's WebView page
     * does (posts the form, follows the server's pages) and hands the page's result to the SDK.
     */
    public static class Browser implements CSPAccountCreditDelegate, CSPAccountInstantDelegate {
        @Override
        public void showWebPage(final Intent intent) {
            new Thread(() -> {
                // A status is put on the queue after both the success and the failure path, so
                // showWebPage yields one answer each time. On an exception, the status has error
                // code -1 and the exception's text as description.
                CSPWebViewStatus status = new CSPWebViewStatus();
                try {
                    // With bgConnectUrl present, the keys of the mpiHostingInfoString JSON become
                    // the form fields, and the form is posted with redirects followed. The step
                    // counts as successful only if the final URL starts with that JSON's TermURL;
                    // otherwise result is left unset.
                    if (intent.hasExtra("bgConnectUrl")) {
                        JSONObject info = new JSONObject(intent.getStringExtra("mpiHostingInfoString"));
                        Map<String, String> form = new HashMap<>();
                        for (Iterator<String> it = info.keys(); it.hasNext(); ) {
                            String key = it.next();
                            form.put(key, info.getString(key));
                        }
                        HttpURLConnection con = post(intent.getStringExtra("bgConnectUrl"), form, true);
                        String page = read(con.getInputStream());
                        if (con.getURL().toString().startsWith(info.getString("TermURL"))) {
                            // +5 skips the length of "<pre>"; the text up to "</pre>" is handed on
                            // as a quoted JSON string.
                            String pre = page.substring(page.indexOf("<pre>") + 5, page.indexOf("</pre>"));
                            status.setResultData(JSONObject.quote(pre)); // as evaluateJavascript hands it
                            status.setResult(true);
                        }
                    } else {
                        Map<String, String> form = new HashMap<>();
                        // Otherwise the name/value pairs of the hidden fields in passingData
                        // become the form, which is posted to financeURL without following
                        // redirects. The result is whether the Location header matches
                        // getUrlOnNormal2 as a regular expression; a missing header throws and
                        // ends in the error status.
                        Matcher m = Pattern.compile("name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(intent.getStringExtra("passingData"));
                        while (m.find()) {
                            form.put(m.group(1), m.group(2));
                        }
                        HttpURLConnection con = post(intent.getStringExtra("financeURL"), form, false);
                        status.setResult(con.getHeaderField("Location").matches(CSPRepository.getInstance().getUrlOnNormal2()));
                    }
                } catch (Exception e) {
                    status.setErrorCode(-1);
                    status.setDescription(String.valueOf(e));
                }
                try {
                    // put may block until the queue has room; an interrupt there is ignored, and
                    // no status is delivered.
                    CSPContextManager.getInstance().getQueue().put(status);
                } catch (InterruptedException ignore) {
                }
            }).start();
        }

        @Override
        public void dismissWebPage(Intent intent) {
        }

        /**
         * URL-encodes each field as UTF-8 and joins the pairs with "&". follow decides whether
         * redirects are taken. getResponseCode() sends the request, so the caller can read headers
         * and body from the returned connection.
         */
        private static HttpURLConnection post(String url, Map<String, String> form, boolean follow) throws Exception {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> e : form.entrySet()) {
                body.append(body.length() > 0 ? "&" : "").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            con.setInstanceFollowRedirects(follow);
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            try (OutputStream out = con.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            con.getResponseCode();
            return con;
        }

        private static String read(InputStream in) throws Exception {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads until read() returns 0 or -1, then decodes all collected bytes as UTF-8.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
