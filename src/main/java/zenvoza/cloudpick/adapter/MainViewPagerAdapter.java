/*
 * Supplies the main screen's pages, creating each fragment on first request and caching it in an
 * array sized by the number of titles passed in, so the page count follows that titles list.
 */
package zenvoza.cloudpick.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import zenvoza.cloudpick.fragment.MainFrag;
import zenvoza.cloudpick.fragment.MineFrag;
import zenvoza.cloudpick.fragment.OrdersFrag;

public class MainViewPagerAdapter extends FragmentPagerAdapter {

    public Fragment[] mFragments;
    private String[] mTitles;

    public MainViewPagerAdapter(FragmentManager fm, String... titles) {
        super(fm);
        mTitles = titles;
        mFragments = new Fragment[mTitles.length];
    }

    @Override
    public Fragment getItem(int position) {

        // Returns the cached instance, so later requests for a position always get the same
        // fragment.
        if (mFragments[position] != null) {
            return mFragments[position];
        }

        // Position 0 is the home page, 1 the orders page and 2 the personal page.
        if (position == 0) {
            mFragments[position] = MainFrag.newInstance();
        } else if (position == 1) {
            //订单列表
            mFragments[position] = OrdersFrag.newInstance();
        } else if (position == 2) {
            mFragments[position] = MineFrag.newInstance();
        }

        return mFragments[position];
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }
}
