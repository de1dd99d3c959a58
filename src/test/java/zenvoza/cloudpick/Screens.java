package zenvoza.cloudpick;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
    private static final List<ActivityController<?>> launched = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer(0).start();
        AppData.getAppData().put(Constants.KEY_ENV_HOST, backend.getBaseUrl());
        // Screens of earlier tests that were never destroyed must not hear this test's events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Starts the screen of intent as the system does (created, shown); it is destroyed after the test. */
    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        launched.add(c);
        return c.get();
    }

    /** Opens the screen an intent names, as startActivity does (created, started, resumed); destroyed after the test. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        ActivityController<T> c = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        launched.add(c);
        return c.get();
    }

    @After
    public void destroyLaunched() {
        for (ActivityController<?> c : launched) {
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        launched.clear();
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

    /** A user's tap: clicks v, then lets the main looper run (ButterKnife takes no second tap before that). */
    public static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first shown TextView under root whose text is text, or null. */
    public static TextView findText(View root, CharSequence text) {
        if (root instanceof TextView && root.isShown() && text.toString().equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** A finger pulling a pull-to-refresh layout down (refresh) or, its content scrolled to the end, up (load more). */
    public static void pull(ViewGroup layout, boolean down) {
        for (int i = 0; !down && i < layout.getChildCount(); i++) layout.getChildAt(i).scrollBy(0, 100000);
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f, dy = (down ? 1 : -1) * layout.getHeight() * 0.45f;
        long t = SystemClock.uptimeMillis();
        for (int step = 0; step <= 6; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + step * 20, action, x, y + dy * Math.min(step, 5) / 5, 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the activity's fragment of that type (a tab of the main screen...). */
    public static View fragmentView(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The row at position of a list, laid out on a phone-sized screen. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
