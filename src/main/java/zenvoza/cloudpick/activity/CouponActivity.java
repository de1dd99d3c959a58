/*
 * Coupon screen. The toolbar is set up, then a pager gets one fragment page per title from a
 * string array, all sharing one CouponController, and the tab strip is tied to the pager.
 */
package zenvoza.cloudpick.activity;

import android.content.Context;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.adapter.CouponFragmentAdapter;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.controller.CouponController;

/**
 * 我的卡券: unused, used and expired coupons in three tabs.
 */
public class CouponActivity extends BaseActivity {

    @BindView(R.id.pager_coupon)
    ViewPager viewPager;
    @BindView(R.id.tab)
    SlidingTabLayout tab;

    private CouponController controller = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initCommonToolbar(R.string.title_coupon, true);
        controller = new CouponController(mActivity);
        // The titles are in page order: unused, used, expired.
        String[] tabTitles = getResources().getStringArray(R.array.coupon_tab_titles);
        // The limit equals the page count, so all pages stay in memory; with three titles, the two
        // unseen pages are not rebuilt when tabs switch.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        viewPager.setAdapter(new CouponFragmentAdapter(getSupportFragmentManager(), tabTitles, controller));
        // This is tied after the adapter is set, so the strip can take its tabs from the pager's
        // pages.
        tab.setViewPager(viewPager);
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, CouponActivity.class);
    }
}
