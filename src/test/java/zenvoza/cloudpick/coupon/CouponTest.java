/*
 * Tests the coupons screen against the backend from Screens, logged in with loginAs as either a
 * user who has coupons or one who has none. page() taps a tab's title, checks that the ViewPager
 * moved to it, and returns the view of the fragment whose "object" argument is the tab index plus
 * one. Each tab must list only its own coupon. The pages must load again after the activity is
 * recreated. Empty tabs must show their empty layout once a pull completes.
 */
package zenvoza.cloudpick.coupon;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.Screens;
import zenvoza.cloudpick.activity.CouponActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** My coupons (issue 11): unused, used and expired tabs. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest extends Screens {

    /**
     * Tab titles in pager order; page(i) finds TABS[i] by its shown text.
     */
    private static final String[] TABS = {"Unused", "Used", "Expired"};

    /** Taps tab i's title and gives its page's view. */
    private static View page(CouponActivity coupons, int i) {
        // The tap goes to the title's parent view, not to the TextView itself.
        tap((View) findText(coupons.findViewById(R.id.tab), TABS[i]).getParent());
        ViewPager pager = coupons.findViewById(R.id.pager_coupon);
        assertEquals(i, pager.getCurrentItem());
        for (Fragment f : coupons.getSupportFragmentManager().getFragments()) {
            // Pages carry their 1-based position under "object", so tab 0 is the fragment whose
            // value is 1.
            if (f.getArguments().getInt("object") == i + 1) return f.getView();
        }
        throw new AssertionError("no page " + i);
    }

    @Test
    public void threeTabsShowTheirCoupons() throws Exception {
        // For this user the backend has exactly one coupon per tab, listed in names in tab order:
        // unused, used, expired.
        loginAs("81234567");
        CouponActivity coupons = launch(CouponActivity.class, CouponActivity.newIntent(RuntimeEnvironment.getApplication()));
        String[] names = {"$2 off any purchase", "$1 off drinks", "10% off snacks"};
        for (int i = 0; i < 3; i++) {
            View page = page(coupons, i);
            String name = names[i];
            waitFor(() -> findText(page, name) != null);
            for (int j = 0; j < 3; j++) {
                if (j != i) assertNull(findText(page, names[j]));
            }
            // used and expired coupons carry their stamp; unused ones don't
            assertEquals(i == 0 ? View.GONE : View.VISIBLE, page.findViewById(R.id.ivType).getVisibility());
        }
        // The unused coupon's dates are shown as MM/dd/yyyy, from five days before today to
        // twenty-five days after, both counted from the test's own clock.
        SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy");
        // day is 86,400,000 ms as a long; 25 * day = 2,160,000,000, which would overflow an int.
        long now = System.currentTimeMillis(), day = 24L * 3600 * 1000;
        assertNotNull(findText(page(coupons, 0), "Available from " + f.format(new Date(now - 5 * day))
                + " to " + f.format(new Date(now + 25 * day))));
    }

    @Test
    public void pagesReloadWhenTheScreenIsRecreated() throws Exception {
        loginAs("81234567");
        // Built here rather than through launch, because the test needs the controller to call
        // recreate; it destroys the screen itself at the end.
        ActivityController<CouponActivity> screen = Robolectric.buildActivity(CouponActivity.class,
                CouponActivity.newIntent(RuntimeEnvironment.getApplication())).setup();
        // the pages made at the start have loaded their coupons before the screen is recreated
        waitFor(() -> {
            // A page counts as loaded when it shows any of the three names. The wait ends when
            // every fragment present has loaded, so the recreate happens after the first loads.
            List<Fragment> pages = screen.get().getSupportFragmentManager().getFragments();
            int loaded = 0;
            for (Fragment f : pages) {
                for (String name : new String[]{"$2 off any purchase", "$1 off drinks", "10% off snacks"}) {
                    if (findText(f.getView(), name) != null) loaded++;
                }
            }
            return loaded == pages.size();
        });
        // recreate destroys the activity and builds a new one from its saved state; the restored
        // pages must fetch their coupons again.
        screen.recreate();
        // screen.get() gives the new activity, since the old one is destroyed.
        waitFor(() -> findText(page(screen.get(), 2), "10% off snacks") != null);
        screen.pause().stop().destroy();
    }

    @Test
    public void emptyTabsShowTheirEmptyLayout() throws Exception {
        // For this user every tab's answer is empty.
        loginAs("87654321");
        CouponActivity coupons = launch(CouponActivity.class, CouponActivity.newIntent(RuntimeEnvironment.getApplication()));
        for (int i = 0; i < 3; i++) {
            View page = page(coupons, i);
            // a pull reloads; the empty answer is a completed load, not a failed one
            ViewGroup empty = page.findViewById(R.id.layout_coupon_unused_empty);
            // A downward pull on the empty layout starts a reload, and the layout's "Refresh
            // completed" text confirms it ended as a success.
            pull(empty, true);
            waitFor(() -> findText(empty, "Refresh completed") != null);
            assertNotNull(findText(page, "No coupons"));
            // The page's second child stays INVISIBLE, not GONE, while there are no coupons.
            assertEquals(View.INVISIBLE, ((ViewGroup) page).getChildAt(1).getVisibility());
        }
    }
}
