/*
 * Drives the settings screens through Robolectric, on top of the login, open, tap and wait helpers
 * of Screens. It covers the notification switch and the cache row, the new-version prompt and its
 * download, the language choice and the restart it causes, and setting and checking the pattern
 * lock. Most tests log in as the same seeded mobile through settings(), then read back both the
 * views and the backend or preferences to show that a choice was kept. Pattern input is faked by
 * draw(), which turns node numbers into a touch sequence on the LockView once it has been laid
 * out.
 */
package zenvoza.cloudpick.mine;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.Screens;
import zenvoza.cloudpick.activity.LanguageSettingActivity;
import zenvoza.cloudpick.activity.LockActivity;
import zenvoza.cloudpick.activity.MainActivity;
import zenvoza.cloudpick.activity.PaymentActivity;
import zenvoza.cloudpick.activity.SettingActivity;
import zenvoza.cloudpick.utils.SpUtils;
import zenvoza.cloudpick.widget.LockView;
import zenvoza.cloudpick.widget.NewAppVersionDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: settings, the update prompt, the language and the pattern lock. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends Screens {

    /**
     * The Robolectric application, used here for intents, strings, drawables and the cache folder.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Logs in before opening, so the screen loads that user's switches and its backend calls carry
     * a session.
     */
    private SettingActivity settings() throws Exception {
        loginAs("81234567");
        return open(SettingActivity.newIntent(app));
    }

    /** Whether the switch shows the on or off art (a plain shape of its own colour). */
    private boolean shows(Activity a, int viewId, int drawable) {
        // Both casts assume the on and off art are shape drawables; any other drawable type throws
        // ClassCastException instead of returning false. Only the default colour is compared, so
        // this tells on from off only while the two shapes differ in colour.
        Drawable shown = ((ImageView) a.findViewById(viewId)).getDrawable();
        return ((GradientDrawable) shown).getColor().getDefaultColor()
                == ((GradientDrawable) app.getDrawable(drawable)).getColor().getDefaultColor();
    }

    private static String nextScreen(Activity a) {
        // getNextStartedActivity consumes the intent it returns, so a second call reads a
        // different start, or null if none is left.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** Draws the nodes (1-9, row by row) with one finger and lifts it. */
    private static void draw(LockView v, int... nodes) {
        // The grid is placed from the view size, so drawing has to wait until layout has given the
        // view a width.
        waitFor(() -> v.getWidth() > 0);
        // Nodes sit on a square 3x3 grid centred in the view: for a 300x400 view, cell is 100,
        // left 0 and top 50, and node 6 (n = 5, column 2, row 1) is touched at (250, 200).
        float cell = Math.min(v.getWidth(), v.getHeight()) / 3f;
        float left = (v.getWidth() - 3 * cell) / 2, top = (v.getHeight() - 3 * cell) / 2;
        long t = SystemClock.uptimeMillis();
        // Runs one step past the last node: step 0 presses, the middle steps move, and the extra
        // step lifts on the last node again, which Math.min picks as the index.
        for (int i = 0; i <= nodes.length; i++) {
            int n = nodes[Math.min(i, nodes.length - 1)] - 1;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == nodes.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // All events share the down time t and are spaced 20 ms apart in event time.
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, action, left + cell * (n % 3 + 0.5f), top + cell * (n / 3 + 0.5f), 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        // The condition never holds, so this only lets 50 ms pass for the view to act on the lift
        // before anything else is drawn.
        waitFor(() -> false, 50);
    }

    @Test
    public void switchesStayWithTheUserAndRowsOpenTheirScreens() throws Exception {
        // 8192 bytes in the cache is what the row must show as 8.00KB.
        File junk = new File(app.getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[8192]);
        }
        SettingActivity settings = settings();
        assertEquals("1.0.0", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());
        // loginAs leaves "notifications" unticked on the login form
        waitFor(() -> shows(settings, R.id.sw_notification, R.drawable.off) && shows(settings, R.id.sw_marketing, R.drawable.on));
        // Tapping flips the switch and saves it to the backend, where the setting is stored as the
        // string "true".
        tap(settings.findViewById(R.id.sw_notification));
        waitFor(() -> shows(settings, R.id.sw_notification, R.drawable.on));
        assertEquals("true", backend.getUserByMobile("81234567").getAsJsonObject("settings").get("sms_notification").getAsString());
        // A fresh screen must read the saved choice back rather than rely on the old instance.
        SettingActivity again = open(SettingActivity.newIntent(app));
        waitFor(() -> shows(again, R.id.sw_notification, R.drawable.on));

        TextView cache = settings.findViewById(R.id.tvCacheSize);
        assertEquals("8.00KB", cache.getText().toString());
        // Clearing is checked right after the tap, with no wait, both on the label and by the file
        // being gone.
        tap(settings.findViewById(R.id.llClearCache));
        assertEquals("0K", cache.getText().toString());
        assertFalse(junk.exists());

        // Each nextScreen call consumes the intent just started, so the second check sees only the
        // language screen.
        tap(settings.findViewById(R.id.btn_payment_config));
        assertEquals(PaymentActivity.class.getName(), nextScreen(settings));
        tap(settings.findViewById(R.id.llLanguage));
        assertEquals(LanguageSettingActivity.class.getName(), nextScreen(settings));
    }

    @Test
    public void versionRowPromptsOnlyForANewerVersion() throws Exception {
        SettingActivity settings = settings();
        // The mark shows because the backend reports 1.0.21, above the installed 1.0.0.
        waitFor(() -> settings.findViewById(R.id.new_version_mark).isShown());
        tap(settings.findViewById(R.id.ll_version_update));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NewAppVersionDialog);
        NewAppVersionDialog dialog = (NewAppVersionDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.new_version_message, "1.0.21"),
                ((TextView) dialog.findViewById(R.id.tv_new_version_message)).getText().toString());
        tap(dialog.findViewById(R.id.btn_ok));
        // Confirming the dialog starts an activity whose data is the download address of the newer
        // package.
        Intent download = shadowOf(settings).getNextStartedActivity();
        assertEquals("https://www.cloudstore.example/app/cheers-1.0.21.apk", download.getDataString());

        // With the backend at the installed version, the same row gives the up-to-date toast
        // instead of a dialog.
        backend.setLatestVersion("1.0.0");
        tap(settings.findViewById(R.id.ll_version_update));
        waitFor(() -> app.getString(R.string.latest_version).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void languageChoiceRestartsMainInItAndStaysTicked() throws Exception {
        loginAs("81234567");
        LanguageSettingActivity language = open(LanguageSettingActivity.newIntent(app));
        // Before any choice is saved, the screen ticks following the system language.
        assertTrue(((RadioButton) language.findViewById(R.id.rbFollowSys)).isChecked());
        tap(language.findViewById(R.id.rlLanguageChinese));
        tap(language.findViewById(R.id.tvSave));
        Intent restart = shadowOf(language).getNextStartedActivity();
        // The restart clears the task, so screens built in the old locale do not stay on the back
        // stack.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        MainActivity main = open(restart);
        assertEquals(Locale.SIMPLIFIED_CHINESE, main.getResources().getConfiguration().getLocales().get(0));
        // Reopening shows whether the choice was stored, not just held by the first screen.
        LanguageSettingActivity reopened = open(LanguageSettingActivity.newIntent(app));
        assertTrue(((RadioButton) reopened.findViewById(R.id.rbChinese)).isChecked());

        // A second change must replace the first: the new main screen runs in Korean and the
        // Korean row is ticked.
        tap(reopened.findViewById(R.id.rlLanguageKorea));
        tap(reopened.findViewById(R.id.tvSave));
        assertEquals(Locale.KOREAN, open(shadowOf(reopened).getNextStartedActivity()).getResources().getConfiguration().getLocales().get(0));
        assertTrue(((RadioButton) open(LanguageSettingActivity.newIntent(app)).findViewById(R.id.rbKorea)).isChecked());
    }

    @Test
    public void patternDrawnTwiceIsAskedForAtTheNextStart() throws Exception {
        SettingActivity settings = settings();
        // With no pattern stored, the lock row opens LockActivity to set one.
        tap(settings.findViewById(R.id.llLock));
        LockActivity set = open(shadowOf(settings).getNextStartedActivity());
        LockView lockView = set.findViewById(R.id.lock_view);
        // The second draw differs from the first and gets the error toast; the third matches the
        // first and finishes the screen, so the first draw is kept across a mismatch.
        draw(lockView, 1, 2, 3, 6);
        draw(lockView, 1, 2, 3, 5);
        assertEquals(app.getString(R.string.lock_error_tip), ShadowToast.getTextOfLatestToast());
        draw(lockView, 1, 2, 3, 6);
        assertTrue(set.isFinishing());
        // The pattern is saved as its node numbers joined with &.
        assertEquals("1&2&3&6", SpUtils.getStringDefString(LockActivity.LOCK, ""));

        // Starting the app from its launcher intent with a pattern stored must start both
        // MainActivity and a LockActivity that asks for the pattern.
        Activity login = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Read before nextScreen, since each read consumes one started intent.
        Intent ask = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), nextScreen(login));
        assertEquals(1, ask.getIntExtra("status", 0));
        LockActivity verify = open(ask);
        // Drawing the stored pattern ends the check with RESULT_OK.
        draw(verify.findViewById(R.id.lock_view), 1, 2, 3, 6);
        assertTrue(verify.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
    }

    /** A stored pattern must be drawn before a new one is set; five wrong draws lock the screen. */
    @Test
    public void wrongPatternsLockTheScreenOut() throws Exception {
        // With no stored pattern and no extras, the lock screen stays open.
        assertFalse(launch(LockActivity.class, new Intent(app, LockActivity.class)).isFinishing()); // none stored yet
        // Storing a pattern directly means the lock row must ask for it first, with the same
        // status extra the start-up check sends.
        SpUtils.putString(LockActivity.LOCK, "1&2&3");
        SettingActivity settings = settings();
        tap(settings.findViewById(R.id.llLock));
        Intent ask = shadowOf(settings).getNextStartedActivity();
        assertEquals(1, ask.getIntExtra("status", 0));
        LockActivity verify = launch(LockActivity.class, ask); // destroyed after the test: its countdown stops
        LockView lockView = verify.findViewById(R.id.lock_view);
        TextView tip = verify.findViewById(R.id.tip_lock_1);
        // Four wrong draws neither close the screen nor show the lock-out tip.
        for (int i = 0; i < 4; i++) draw(lockView, 1, 4, 7);
        assertFalse(verify.isFinishing() || tip.isShown());
        draw(lockView, 1, 4, 7);
        // Turns the 60-second message into a pattern where any number of seconds fits, since the
        // countdown may have moved on before it is read.
        String countdown = app.getString(R.string.time_again, 60).replace("60", "\\d+");
        waitFor(() -> tip.isShown() && tip.getText().toString().matches(countdown));
        // While locked out, even the right pattern does not let the screen finish.
        draw(lockView, 1, 2, 3);
        assertFalse(verify.isFinishing());
    }
}
