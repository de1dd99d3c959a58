package zenvoza.cloudpick.widget.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import zenvoza.cloudpick.R;

/**
 * Bottom tab bar: one tab per title. Tapping a tab switches the pager to that page, and the
 * selected tab follows the pager when the page changes any other way.
 */
public class BottomBarLayout extends LinearLayout {

    private ViewPager viewPager;
    private int currentItem = -1;

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Builds the tabs from titles (tab i shows page i) and ties them to viewPager.
     */
    public void setViewPager(ViewPager viewPager, String... titles) {
        this.viewPager = viewPager;
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.bottom_bar_text));
            tab.setOnClickListener(v -> setCurrentItem(index));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateSelection(position);
            }
        });
        updateSelection(viewPager.getCurrentItem());
    }

    /**
     * Selects tab index and shows its page.
     */
    public void setCurrentItem(int index) {
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        if (viewPager != null && viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index, false);
        }
        updateSelection(index);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private void updateSelection(int index) {
        currentItem = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }
}
