/*
 * Checks the app's core against a small HttpServer on a free loopback port. The server records
 * each request and answers with whatever status and body the test has set. startServer runs before
 * every test and points the host setting at the server, so the app's Requests reach it; stopServer
 * shuts it after. The tests cover the launcher opening the login form, a toast's text, an
 * asynchronous reply parsed into a generic list and delivered on the main looper with the token
 * header sent, two widgets measured and drawn with no screen, and failures reaching error() or
 * throwing.
 */
package zenvoza.cloudpick.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.sun.net.httpserver.HttpServer;
import com.zxy.zxydialog.TToast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.activity.LoginActivity;
import zenvoza.cloudpick.model.User;
import zenvoza.cloudpick.utils.AppData;
import zenvoza.cloudpick.utils.Constants;
import zenvoza.cloudpick.utils.http.Callback;
import zenvoza.cloudpick.utils.http.Requests;
import zenvoza.cloudpick.utils.http.Response;
import zenvoza.cloudpick.widget.ChartView;
import zenvoza.cloudpick.widget.MTextView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static zenvoza.cloudpick.Screens.waitFor;

/** The start and the rules the core rests on: replies parsed, failures reported, the host setting. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    /**
     * The element type the shops reply is parsed into; the test reads only storeId, and the
     * reply's items carry nothing else.
     */
    public static class Shop {
        String storeId;
    }

    /**
     * Made fresh for each test on port 0, so the system picks a free port.
     */
    private HttpServer server;
    /**
     * One entry per request: method, URI with its query, and the token header. The server's
     * threads write it while the test thread reads it, so a copy-on-write list is used.
     */
    private final List<String> seen = new CopyOnWriteArrayList<>();
    /**
     * Status and body of every reply from now on. They are volatile because the handler runs on
     * the server's thread while a test changes them partway through, as failuresReachErrorOrThrow
     * does.
     */
    private volatile int status = 200;
    /**
     * Default body: a success code and two shops, S1 then S2, so got.get(1) in
     * replyParsedOnMainThreadThroughHostSetting is S2.
     */
    private volatile String reply = "{\"code\":\"0000\",\"success\":true,\"data\":[{\"storeId\":\"S1\"},{\"storeId\":\"S2\"}]}";

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A single handler for every path: it records the request first, then sends the current
        // status and body. The length passed to sendResponseHeaders is the UTF-8 byte count, not
        // the character count.
        server.createContext("/", ex -> {
            seen.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " token=" + ex.getRequestHeaders().getFirst("token"));
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(status, out.length);
            ex.getResponseBody().write(out);
            // Closing the exchange ends the response, so the client's read completes.
            ex.close();
        });
        server.start();
        // From here on the app's requests go to this server, including the logon path checked in
        // failuresReachErrorOrThrow.
        AppData.getAppData().put(Constants.KEY_ENV_HOST, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, without waiting for exchanges still open.
        server.stop(0);
    }

    @Test
    public void launcherShowsLoginForm() {
        Context context = RuntimeEnvironment.getApplication();
        // The manifest's launch intent must name LoginActivity. Setting up that screen from it
        // must show the mobile field and the login button and start no other screen.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(LoginActivity.class.getName(), launcher.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.etMobile).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.tvLogin).getVisibility());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void toastShowsText() {
        TToast.show("hello");
        // Idling the main looper runs any work the toast posted before the latest toast's text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void replyParsedOnMainThreadThroughHostSetting() {
        // This token must reach the server as the request's token header, as the last assertion
        // checks.
        User.getUser().setToken("tk1");
        List<Shop> got = new ArrayList<>();
        // Constants.Host resolves through the host setting made in startServer, and the map
        // becomes the query string, giving /cloudpick/shops?userId=u1.
        Requests.getAsync(Constants.Host + "/cloudpick/shops", Collections.singletonMap("userId", "u1"),
                new Callback<Response<ArrayList<Shop>>>() {
                    @Override
                    public void ok(Response<ArrayList<Shop>> response) {
                        // ok() must run on the main looper, not on the thread that did the HTTP
                        // call.
                        assertSame(Looper.getMainLooper(), Looper.myLooper());
                        got.addAll(response.getData());
                    }

                    @Override
                    public void error(Exception e) {
                        fail(e.toString());
                    }
                });
        // waitFor idles the main looper, which is what delivers the callback; the wait ends once
        // both shops are in.
        waitFor(() -> got.size() == 2);
        assertEquals("S2", got.get(1).storeId);
        assertEquals("GET /cloudpick/shops?userId=u1 token=tk1", seen.get(0));
    }

    /** Issue 23: widgets no screen shows yet: the chart drawn again with new or no data, the text view measured in a scrolling parent. */
    @Test
    public void chartRedrawsNewDataAndTextViewMeasuresItsOwnWidth() {
        // The chart is drawn twice on a 600x400 bitmap: first with three labels and three values,
        // then with one label and no values. The second measure and draw must not throw; no pixels
        // are checked.
        Context ctx = RuntimeEnvironment.getApplication();
        ChartView chart = new ChartView(ctx);
        Canvas canvas = new Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888));
        chart.setData(new String[]{"01-01", "01-02", "01-03"}, new Float[]{2f, 5f, 3f});
        chart.measure(exactly(600), exactly(400));
        chart.layout(0, 0, 600, 400);
        chart.draw(canvas);
        chart.setData(Collections.singletonList("01-01"), Collections.emptyList());
        chart.measure(exactly(600), exactly(400));
        chart.draw(canvas);

        LinearLayout parent = new LinearLayout(ctx);
        MTextView text = new MTextView(ctx);
        parent.addView(text);
        // Sixty words in a 100 px width wrap to many lines, so the measured height grows with the
        // 10 px of extra spacing added per line.
        text.setText(String.join(" ", Collections.nCopies(60, "word")));
        text.setLineSpacing(10, 1);
        // UNSPECIFIED is what a scrolling parent asks with. AT_MOST 5000 is far above the text's
        // height. Both must give the same height, the one the text needs for itself.
        text.measure(exactly(100), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int inScrollingParent = text.getMeasuredHeight();
        text.measure(exactly(100), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        assertEquals(text.getMeasuredHeight(), inScrollingParent);
    }

    private static int exactly(int px) {
        return View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY);
    }

    @Test
    public void failuresReachErrorOrThrow() throws Exception {
        // A 500 status: the asynchronous post must report it through error() and never through
        // ok().
        status = 500;
        Exception[] failure = {null};
        Requests.postAsync(Constants.URL_ENTRY, null, new Callback<Response>() {
            @Override
            public void ok(Response response) {
                fail("a failed request reached ok()");
            }

            @Override
            public void error(Exception e) {
                failure[0] = e;
            }
        });
        waitFor(() -> failure[0] != null);
        // Next, a 200 whose body is not JSON: the blocking get must throw IOException rather than
        // return a Response.
        status = 200;
        reply = "not json";
        try {
            Requests.get(Constants.URL_ENTRY, null, Response.class);
            fail("a reply that is not JSON was taken");
        } catch (IOException expected) {
            // Index 1 is the get, after the post at index 0, so the request reached the server and
            // only the parsing failed.
            assertTrue(seen.get(1).startsWith("GET /cloudpick/rest/api/v1/logon/entry"));
        }
    }
}
