/*
 * Shows the unused coupons in one of two refresh layouts: the list or the empty state. onCreate
 * picks the controller, initWidget builds the list and loads it once, and each pull on either
 * layout reloads through refreshCoupons. The coupons are fetched on a new thread, and the visible
 * layout and adapter are updated on the UI thread.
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

/**
 * 未使用卡券列表
 */
public class UnusedCouponFragment extends BaseFragment {

    @BindView(R.id.layout_coupon_unused_empty)
    SmartRefreshLayout emptyLayout; // 无数据布局
    @BindView(R.id.layout_coupons_unused)
    SmartRefreshLayout couponsLayout; // 卡券列表布局
    @BindView(R.id.rv_coupon_unused)
    RecyclerView rv_coupon_unused; // 卡券列表 RecyclerView

    /**
     * Set in onCreate from the arguments or, on restore, rebuilt; refreshCoupons relies on it
     * being present.
     */
    private CouponController controller = null;
    private CouponListAdapter adapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // As in the used and expired pages: a restored page builds its own controller, a new one
        // takes it from the arguments.
        if (savedInstanceState != null) {
            controller = new CouponController(hostActivity);
        } else if (getArguments() != null) {
            controller = getArguments().getParcelable("CouponController");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_unused_coupon;
    }

    @Override
    protected void initWidget() {
        initComponent();
        // The empty layout shows until the first load answers.
        emptyLayout.setVisibility(View.VISIBLE); // 默认为空
    }

    private void initComponent() {
        rv_coupon_unused.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_coupon_unused.setLayoutManager(linearLayoutManager);
        adapter = new CouponListAdapter(R.layout.coupon_item, 0);
        rv_coupon_unused.setAdapter(adapter);

        // Coupons come in a single list, so both layouts only refresh and never load more.
        emptyLayout.setEnableLoadMore(false);
        couponsLayout.setEnableLoadMore(false);
        emptyLayout.setOnRefreshListener(this::refreshCoupons);
        couponsLayout.setOnRefreshListener(this::refreshCoupons);
        // The first load passes no layout, since no pull started it and there is no indicator to
        // finish.
        refreshCoupons(null);
    }

    // Loads unused coupons off the main thread, then updates the views on the UI thread
    private void refreshCoupons(RefreshLayout layout) {
        new Thread(() -> {
            ArrayList coupons = controller.getCoupons("list");
            if (hostActivity == null) {
                return; // the page was closed meanwhile
            }
            hostActivity.runOnUiThread(() -> {
                // A null or empty reply shows the empty layout; the adapter then keeps any older
                // coupons, only hidden.
                boolean empty = coupons == null || coupons.size() <= 0;
                emptyLayout.setVisibility(empty ? View.VISIBLE : View.INVISIBLE);
                couponsLayout.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
                if (!empty) {
                    adapter.setNewData(coupons);
                }
                if (layout != null) {
                    // Finishes without delay; a null reply is reported as a failed refresh, an
                    // empty list as a successful one.
                    layout.finishRefresh(0, coupons != null);
                }
            });
        }).start();
    }
}
