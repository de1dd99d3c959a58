/*
 * Guide picker. A pager shows one page per entry of two parallel arrays (image and title), a row
 * of dots marks the current page, and tapping a page opens that guide's screen. initWidget builds
 * one dot per page, and every page change repaints all dots so only the current one shows the
 * selected drawable.
 */
package zenvoza.cloudpick.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.utils.Tools;

/**
 * Operation guides, one page each with a dot indicator; tapping a page opens that guide.
 */
public class GuideActivity extends BaseActivity {

    /**
     * PAGE_IMAGES and PAGE_TITLES are read by the same index, so they must keep the same length
     * and order. The length of PAGE_IMAGES sets both the page count and the dot count.
     */
    private static final int[] PAGE_IMAGES = {R.drawable.guide_operation, R.drawable.guide_shopping};
    private static final int[] PAGE_TITLES = {R.string.guide_operation, R.string.guide_shopping};

    @BindView(R.id.pager_guide)
    ViewPager pager_guide;
    @BindView(R.id.ll_indicator)
    ViewGroup ll_indicator;
    @BindView(R.id.tb_main)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    public static Intent newIntent(Context context) {
        return new Intent(context, GuideActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initCommonToolbar(R.string.tv_guide_title, true);
        // This is 8dp in pixels (for example 24px at density 3), used for the dot size and the
        // gaps. Half goes on each side, so neighbouring dots sit one dot apart.
        int dotSize = Tools.dp2px(this, 8);
        for (int i = 0; i < PAGE_IMAGES.length; i++) {
            View dot = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            params.setMargins(dotSize / 2, 0, dotSize / 2, 0);
            ll_indicator.addView(dot, params);
        }
        pager_guide.setAdapter(new GuidePagerAdapter());
        pager_guide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // onPageSelected does not fire for the page shown at start, so the first dot is lit by
        // hand.
        showIndicator(0);
    }

    private void showIndicator(int position) {
        for (int i = 0; i < ll_indicator.getChildCount(); i++) {
            ll_indicator.getChildAt(i).setBackgroundResource(i == position ? R.drawable.entryb_indicator_selected : R.drawable.entryb_indicator_normal);
        }
    }

    /**
     * Position 0 opens the first guide screen; any other position opens the picture guide, so an
     * added third page would open it too.
     */
    private void openGuide(int position) {
        if (position == 0) {
            GuideNewActivity.Companion.start(this);
        } else {
            startActivity(new Intent(this, GuidePicActivity.class));
        }
    }

    private class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return PAGE_IMAGES.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page object is its own view, because instantiateItem returns the inflated page.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.item_guide_page, container, false);
            ((ImageView) page.findViewById(R.id.ivGuide)).setImageResource(PAGE_IMAGES[position]);
            ((TextView) page.findViewById(R.id.tvGuide)).setText(PAGE_TITLES[position]);
            // position is captured per page, so each page opens the guide at its own index.
            page.setOnClickListener(v -> openGuide(position));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
