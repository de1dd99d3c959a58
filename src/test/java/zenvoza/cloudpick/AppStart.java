package zenvoza.cloudpick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import zenvoza.cloudpick.utils.AppData;
import zenvoza.cloudpick.utils.Constants;

/**
 * Starts the app under Robolectric, its host here: Robolectric creates App, the host setting is
 * pointed at the backend (-Dapp.host, else a backend replacement started in this JVM), the
 * manifest's launcher activity is launched, and what the screen shows is printed.
 * Not a test (surefire does not pick it up by name): run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        String host = System.getProperty("app.host", "");
        BackendServer own = null;
        if (host.isEmpty()) {
            own = new BackendServer(0).start();
            host = own.getBaseUrl();
        }
        AppData.getAppData().put(Constants.KEY_ENV_HOST, host);
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, launcher).setup().get();
        Screens.waitFor(() -> false, 1500);
        System.out.println("[app] host " + host + ", screen " + activity.getClass().getSimpleName() + ":");
        print(activity.getWindow().getDecorView(), "  ");
        if (own != null) own.stop();
    }

    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            CharSequence hint = v instanceof EditText ? ((EditText) v).getHint() : null;
            if (text.length() > 0 || hint != null) {
                System.out.println(indent + v.getClass().getSimpleName() + ": " + (text.length() > 0 ? text : "[" + hint + "]"));
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent);
            }
        }
    }
}
