package zenvoza.cloudpick;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;

import java.util.function.BooleanSupplier;

import backend.BackendServer;
import zenvoza.cloudpick.utils.AppData;
import zenvoza.cloudpick.utils.Constants;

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
