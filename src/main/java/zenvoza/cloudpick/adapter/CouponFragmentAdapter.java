/*
 * Supplies the coupon pager's pages. Positions 0, 1 and 2 create the unused, used and expired
 * coupon fragments. Each page receives a Bundle holding its one-based page number and the shared
 * CouponController. The page count and titles both come from the tab title array, so its length
 * decides how many pages exist.
 */
package zenvoza.cloudpick.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import zenvoza.cloudpick.controller.CouponController;
import zenvoza.cloudpick.fragment.ExpiredCouponFragment;
import zenvoza.cloudpick.fragment.UnusedCouponFragment;
import zenvoza.cloudpick.fragment.UsedCouponFragment;

public class CouponFragmentAdapter extends FragmentPagerAdapter {

    private String[] tabs;
    private CouponController controller = null;

    public CouponFragmentAdapter(FragmentManager fm, String[] tabTitles, CouponController couponController) {
        super(fm);
        tabs = tabTitles;
        controller = couponController;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = new UnusedCouponFragment();
                break;
            case 1:
                fragment = new UsedCouponFragment();
                break;
            case 2:
                fragment = new ExpiredCouponFragment();
                break;
            // Any position other than 0 to 2 falls back to another unused-coupon page.
            default:
                fragment = new UnusedCouponFragment();
        }
        Bundle args = new Bundle();
        // Stored one-based, so position 0 is sent as 1 and position 2 as 3.
        args.putInt("object", position + 1);
        // Every page receives the same controller, which must be Parcelable to go into the Bundle.
        args.putParcelable("CouponController", controller);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return tabs.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An out-of-range position falls back to the first title; for example, position 3 with
        // three titles returns tabs[0].
        return position >= tabs.length ? tabs[0] : tabs[position];
    }
}
