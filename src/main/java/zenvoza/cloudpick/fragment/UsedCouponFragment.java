/*
 * Lists used coupons in a vertical list inside a pull-to-refresh layout, and switches to a
 * separate empty-state refresh layout when none come back. onCreate sets the controller, and
 * initWidget sets up the list and both refresh listeners and then starts the first load. Each load
 * runs on a background thread and applies its result on the UI thread.
 */
package zenvoza.cloudpick.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.adapter.CouponListAdapter;
import zenvoza.cloudpick.base.BaseFragment;
import zenvoza.cloudpick.controller.CouponController;

public class UsedCouponFragment extends BaseFragment {

    /**
     * Source of coupon data; refreshCoupons calls it from a background thread starting with the
     * first load in initWidget, so it must already be set.
     */
    private CouponController controller = null;

    @BindView(R.id.rv_coupon_used)
    RecyclerView rv_coupon_used;

    @BindView(R.id.layout_coupon_unused_empty)
    SmartRefreshLayout emptyLayout;

    @BindView(R.id.layout_coupons_used)
    SmartRefreshLayout couponsLayout;

    private CouponListAdapter adapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            controller = new CouponController(hostActivity);
        } else if (getArguments() != null) {
            controller = getArguments().getParcelable("CouponController");
        }
    }

    @Override
    protected void initWidget() {
        initComponent();

        // The empty state shows first and stays until a load returns at least one coupon.
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_used_coupon;
    }

    private void initComponent(){
        initCouponListView();

        emptyLayout.setEnableLoadMore(false);
        couponsLayout.setEnableLoadMore(false);
        // Both layouts refresh through the same method and pass themselves in, so the layout being
        // pulled is the one whose indicator gets finished.
        emptyLayout.setOnRefreshListener(refreshLayout -> refreshCoupons(refreshLayout));
        couponsLayout.setOnRefreshListener(refreshLayout -> refreshCoupons(refreshLayout));

        // The initial load passes null, so no refresh indicator is finished afterwards.
        refreshCoupons(null);
    }

    private void initCouponListView() {
        rv_coupon_used.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_coupon_used.setLayoutManager(linearLayoutManager);
        adapter = new CouponListAdapter(R.layout.coupon_item, 1);
        rv_coupon_used.setAdapter(adapter);
    }

    // Loads used coupons off the main thread, then updates the views on the UI thread
    private void refreshCoupons(RefreshLayout refreshLayout){
        new Thread(() -> {
            ArrayList coupons = controller.getCoupons("used");
            hostActivity.runOnUiThread(() -> {
                // A null result and an empty list both count as no items; in that case the adapter
                // keeps its previous data, which is hidden behind the empty layout.
                boolean hasItem = coupons != null && coupons.size() > 0;
                emptyLayout.setVisibility(hasItem ? View.INVISIBLE : View.VISIBLE);
                couponsLayout.setVisibility(hasItem ? View.VISIBLE : View.INVISIBLE);
                if(hasItem)  adapter.setNewData(coupons);
                // finishRefresh with delay 0 stops the indicator at once. It reports failure only
                // when the controller returned null, so an empty list counts as success.
                if(refreshLayout != null) refreshLayout.finishRefresh(0, coupons != null);
            });
        }).start();
    }
}
