/*
 * Checks the Mine tab and the guide screens. mineTab signs in, opens MainActivity and switches the
 * bottom bar to its third tab, and mineView finds MineFrag's root view. next waits for an activity
 * started from MainActivity and summarises it as the class name plus any "url" extra. One test
 * walks every Mine row against the screen it should start, one signs out and checks that the token
 * has ended on both sides, and one opens the guide pager, its two guide screens and a test screen.
 */
package zenvoza.cloudpick.mine;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.Screens;
import zenvoza.cloudpick.activity.BindedCardActivity;
import zenvoza.cloudpick.activity.CameraActivity;
import zenvoza.cloudpick.activity.CouponActivity;
import zenvoza.cloudpick.activity.FeedbackListActivity;
import zenvoza.cloudpick.activity.GuideActivity;
import zenvoza.cloudpick.activity.GuideNewActivity;
import zenvoza.cloudpick.activity.GuidePicActivity;
import zenvoza.cloudpick.activity.LoginActivity;
import zenvoza.cloudpick.activity.MainActivity;
import zenvoza.cloudpick.activity.SettingActivity;
import zenvoza.cloudpick.activity.TestActivity;
import zenvoza.cloudpick.activity.UserCardListActivity;
import zenvoza.cloudpick.activity.WebviewAct;
import zenvoza.cloudpick.fragment.MineFrag;
import zenvoza.cloudpick.model.User;
import zenvoza.cloudpick.utils.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: the Mine tab, its rows, signing out, and the guide screens. */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends Screens {

    /**
     * The application used for intents, strings and permission grants throughout.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity mineTab(String mobile) throws Exception {
        loginAs(mobile);
        MainActivity main = open(MainActivity.newIntent(app, false, null));
        // Child index 2 of the bottom bar is the Mine tab.
        tap(((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2));
        return main;
    }

    /** The Mine tab's own views (the home tab has rows with the same ids). */
    private static View mineView(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The first MineFrag found supplies the views, so lookups cannot hit the home tab's
            // rows that share the same ids.
            if (f instanceof MineFrag) return f.getView();
        }
        throw new AssertionError("no Mine tab");
    }

    private static String next(MainActivity main) {
        // peekNextStartedActivity does not consume the intent, so waiting loses nothing; the
        // following get then consumes it, so the next call sees the following start.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // A WebviewAct start with a url extra gives its class name, a space and the url, while
        // other screens give only the class name.
        return intent.getComponent().getClassName() + (intent.hasExtra("url") ? " " + intent.getStringExtra("url") : "");
    }

    @Test
    public void mineTabShowsTheUserAndOpensEachRow() throws Exception {
        // Camera permission is granted up front because the last row, the face row, is expected to
        // open CameraActivity.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = mineTab("81234567");
        View mine = mineView(main);
        TextView name = mine.findViewById(R.id.tv_name), unread = mine.findViewById(R.id.tvUnread);
        // The profile loads asynchronously, so the shown name and the unread badge are polled.
        waitFor(() -> "Alice Tan".equals(name.getText().toString()));
        waitFor(() -> unread.isShown() && "1".equals(unread.getText().toString()));

        // rows and screens are parallel arrays of nine entries each, so rows[i] must start
        // screens[i], and a new row needs an entry at the same index in both.
        int[] rows = {R.id.llFeedback, R.id.llSetting, R.id.llCoupon, R.id.llCard, R.id.llGuid, R.id.llBankCard,
                R.id.llPP, R.id.llTC, R.id.llFace};
        String[] screens = {FeedbackListActivity.class.getName(), SettingActivity.class.getName(),
                CouponActivity.class.getName(), UserCardListActivity.class.getName(), GuideActivity.class.getName(),
                BindedCardActivity.class.getName(), WebviewAct.class.getName() + " " + Constants.WEB_PP,
                WebviewAct.class.getName() + " " + Constants.WEB_TC, CameraActivity.class.getName()};
        for (int i = 0; i < rows.length; i++) {
            tap(mine.findViewById(rows[i]));
            assertEquals(screens[i], next(main));
        }
    }

    @Test
    public void signingOutEndsTheTokenAndOpensLogin() throws Exception {
        MainActivity main = mineTab("81234567");
        // The token is captured before signing out, so it can be checked against the backend
        // afterwards.
        String token = User.getUser().getToken();
        assertNotNull(backend.getUserIdOfToken(token));
        tap(mineView(main).findViewById(R.id.tvSignOut));
        // The sign-out asks for confirmation, and its OK text in the latest dialog is tapped.
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.ok)));
        assertEquals(LoginActivity.class.getName(), next(main));
        assertTrue(main.isFinishing());
        assertNull(backend.getUserIdOfToken(token));
        // Locally the token must be cleared, and both null and empty are accepted.
        assertTrue(User.getUser().getToken() == null || User.getUser().getToken().isEmpty());
    }

    @Test
    public void guidePagesOpenTheirGuides() throws Exception {
        GuideActivity guide = open(GuideActivity.newIntent(app));
        ViewPager pager = guide.findViewById(R.id.pager_guide);
        // The indicator has one dot for each of the two guide pages.
        assertEquals(2, ((ViewGroup) guide.findViewById(R.id.ll_indicator)).getChildCount());
        // Tapping the parent of the page's title text opens that page's guide.
        tap((View) findText(pager, app.getString(R.string.guide_operation)).getParent());
        Intent first = shadowOf(guide).getNextStartedActivity();
        assertEquals(GuideNewActivity.class.getName(), first.getComponent().getClassName());
        // Moves to the second page before searching for its title inside the pager.
        pager.setCurrentItem(1);
        tap((View) findText(pager, app.getString(R.string.guide_shopping)).getParent());
        Intent second = shadowOf(guide).getNextStartedActivity();
        assertEquals(GuidePicActivity.class.getName(), second.getComponent().getClassName());

        // The first guide screen shows a sketch image view, and the second shows the guide-detail
        // title.
        assertNotNull(open(first).findViewById(R.id.sketchImageView));
        assertEquals(app.getString(R.string.title_guide_detail), ((TextView) open(second).findViewById(R.id.toolbar_title)).getText().toString());
        Intent test = new Intent(app, TestActivity.class);
        // TestActivity must be declared in the app, so that it resolves and can be opened.
        assertNotNull(app.getPackageManager().resolveActivity(test, 0));
        assertNotNull(findText(open(test).getWindow().getDecorView(), app.getString(R.string.test_screen)));
    }
}
