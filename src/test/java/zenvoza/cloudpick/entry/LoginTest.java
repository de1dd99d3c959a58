/*
 * Drives the login flow under Robolectric against the inherited backend. openLoginForm starts the
 * package's launcher activity, types a mobile number and waits until the backend has produced an
 * SMS code, and each test continues from that form. The first test completes a login and checks
 * the handoff to MainActivity, the two start-up jobs, tab switching and that a later start skips
 * the form. The second checks both refusals, and the third checks which ViewPager page an
 * AppAction selects when MainActivity starts.
 */
package zenvoza.cloudpick.entry;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.Screens;
import zenvoza.cloudpick.activity.LoginActivity;
import zenvoza.cloudpick.activity.MainActivity;
import zenvoza.cloudpick.model.User;
import zenvoza.cloudpick.utils.AppData;
import zenvoza.cloudpick.utils.enums.AppActionTypes;
import zenvoza.cloudpick.utils.message.AppAction;
import zenvoza.cloudpick.widget.bottombar.BottomBarLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4: log in by SMS code, the main screen with its start-up jobs, the tab an AppAction picks. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends Screens {

    /**
     * The application context used to build intents and read package information in every test.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    private LoginActivity openLoginForm(String mobile) {
        // This is the package's main entry, so login starts the way the app icon would start it;
        // getLaunchIntentForPackage returns null if no launcher activity is declared.
        Intent launcher = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        LoginActivity login = launch(LoginActivity.class, launcher);
        ((TextView) login.findViewById(R.id.etMobile)).setText(mobile);
        // Tapping the captcha text asks the backend for a code, and the wait below blocks until
        // one is recorded for this number, so callers can read it with getLastSmsCode without
        // racing the request.
        login.findViewById(R.id.tvCaptcha).performClick();
        waitFor(() -> backend.getLastSmsCode(mobile) != null);
        return login;
    }

    @Test
    public void logInOpensMainScreenAndIsKept() {
        LoginActivity login = openLoginForm("81234567");
        ((TextView) login.findViewById(R.id.etCaptcha)).setText(backend.getLastSmsCode("81234567"));
        // The agreement box must be ticked, or the click is refused with a toast, as the second
        // test shows.
        login.findViewById(R.id.cbAgreement).performClick();
        login.findViewById(R.id.tvLogin).performClick();
        // Login is asynchronous, so the started intent is read only after the form has begun
        // finishing.
        waitFor(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The token saved in the User singleton must map back, on the backend, to the seeded user
        // id for this mobile.
        assertEquals("U1001", backend.getUserIdOfToken(User.getUser().getToken()));

        // Starts MainActivity from the exact intent that login produced, so any extras it carries
        // reach the main screen.
        MainActivity main = launch(MainActivity.class, next);
        // Both start-up jobs are polled in one condition: exactly one device upload recorded, and
        // the "img" entry in AppData equal to the backend base URL plus "/img".
        waitFor(() -> backend.getDeviceUploads().size() == 1
                && (backend.getBaseUrl() + "/img").equals(AppData.getAppData().getAsString("img")));
        assertEquals("U1001", backend.getDeviceUploads().get(0).get("userId").getAsString());
        BottomBarLayout bar = main.findViewById(R.id.bottomBar);
        // The bar has three tabs, and the first is selected by default.
        assertEquals(3, bar.getChildCount());
        assertEquals(0, bar.getCurrentItem());
        // Clicking the third bar child moves the pager to index 2, so bar children map to pages by
        // position.
        bar.getChildAt(2).performClick();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp)).getCurrentItem());

        // The next start skips the form.
        LoginActivity again = launch(LoginActivity.class, LoginActivity.newIntent(ctx, true));
        // Started this way after the earlier login, LoginActivity finishes during launch and
        // forwards straight to MainActivity.
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongCodeOrMissingAgreementIsRefused() {
        LoginActivity login = openLoginForm("87654321");
        // The login button stays disabled while the code field is still empty.
        assertFalse(login.findViewById(R.id.tvLogin).isEnabled());
        String code = backend.getLastSmsCode("87654321");
        ((TextView) login.findViewById(R.id.etCaptcha)).setText(code);
        login.findViewById(R.id.tvLogin).performClick();
        // A filled code without the agreement is refused with this toast before anything is sent.
        assertEquals(ctx.getString(R.string.login_agreement_required), ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.cbAgreement).performClick();
        ((TextView) login.findViewById(R.id.etCaptcha)).setText(code.equals("000000") ? "111111" : "000000");
        // Runs work queued on the main looper by the text change before the click.
        shadowOf(login.getMainLooper()).idle();
        login.findViewById(R.id.tvLogin).performClick();
        // The backend's rejection reaches the user as a toast; polling is needed because the
        // request is asynchronous.
        waitFor(() -> "The verification code is incorrect.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void appActionPicksTheTab() throws Exception {
        // Signs in the seeded user first, so MainActivity opens with a session.
        loginAs("81234567");
        ViewPager mine = launch(MainActivity.class,
                MainActivity.newIntent(ctx, false, new AppAction(AppActionTypes.APP_ACTION_MINE))).findViewById(R.id.vp);
        // The Mine action selects page 2, and the order-list action below selects page 1.
        assertEquals(2, mine.getCurrentItem());
        ViewPager orders = launch(MainActivity.class,
                MainActivity.newIntent(ctx, false, new AppAction(AppActionTypes.APP_ACTION_ORDERLIST))).findViewById(R.id.vp);
        assertEquals(1, orders.getCurrentItem());
    }
}
