package zenvoza.cloudpick;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import zenvoza.cloudpick.controller.LoginController;
import zenvoza.cloudpick.model.BaseAction;
import zenvoza.cloudpick.utils.AppData;
import zenvoza.cloudpick.utils.Constants;
import zenvoza.cloudpick.utils.http.Requests;
import zenvoza.cloudpick.utils.http.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the jobs' tests: a backend replacement on a free port in this JVM, the app's host
 * setting pointed at it, and waiting for replies the way a user does (the main looper runs).
 */
public abstract class Screens {

    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer(0).start();
        AppData.getAppData().put(Constants.KEY_ENV_HOST, backend.getBaseUrl());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Logs in as the app does (SMS code from the backend, then LoginController), for jobs behind the login. */
    protected void loginAs(String mobile) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("regionCode", "65");
        Requests.post(Constants.URL_SENDSMS_V2, params, Response.class);
        String[] result = {null};
        new LoginController(null).login(mobile, backend.getLastSmsCode(mobile), "65", false, new BaseAction() {
            @Override
            public void ok() {
                result[0] = "ok";
            }

            @Override
            public void fail(String msg) {
                result[0] = msg;
            }
        });
        waitFor(() -> result[0] != null);
        assertEquals("ok", result[0]);
    }

    /** Runs the main looper until cond holds or ms pass; returns whether it holds. */
    public static boolean waitFor(BooleanSupplier cond, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    public static void waitFor(BooleanSupplier cond) {
        assertTrue("timed out waiting", waitFor(cond, 10000));
    }
}
