/*
 * Shows the expired coupons in a vertical list that the user can pull down to reload. A background
 * thread asks the coupon controller for the "outoftime" list. The UI thread then shows either the
 * empty layout or the list layout and hands the data to the adapter. Both refresh layouts share
 * one refresh handler, so pulling whichever one is visible reloads the same data.
 */
package zenvoza.cloudpick.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.adapter.CouponListAdapter;
import zenvoza.cloudpick.base.BaseFragment;
import zenvoza.cloudpick.controller.CouponController;

/**
 * 已过期卡券列表
 */
public class ExpiredCouponFragment extends BaseFragment {

    @BindView(R.id.layout_coupon_unused_empty)
    SmartRefreshLayout emptyLayout; // 无数据布局
    @BindView(R.id.layout_coupons_outtime)
    SmartRefreshLayout couponsLayout; // 卡券列表布局

    @BindView(R.id.rv_coupon_outtime)
    RecyclerView rv_coupon_outtime; // 卡券列表 RecyclerView

    private CouponController controller = null;
    private BaseQuickAdapter adapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored fragment builds a fresh controller from the host activity, while a new one
        // takes the controller passed in its arguments under "CouponController". With neither, the
        // field stays null, and refreshCoupons reads it.
        if (savedInstanceState != null) {
            controller = new CouponController(hostActivity); // 卡券控制器
        } else if (getArguments() != null) {
            controller = getArguments().getParcelable("CouponController");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_expired_coupon;
    }

    @Override
    protected void initWidget() {
        initComponent();
        // The empty layout is shown until the first load decides which of the two layouts to show.
        emptyLayout.setVisibility(View.VISIBLE); // 默认为空
    }

    private void initComponent() { // 初始化组件
        initCouponListView(); // 初始化卡券列表
        emptyLayout.setEnableLoadMore(false); // 不支持加载更多
        couponsLayout.setEnableLoadMore(false); // 不支持加载更多
        emptyLayout.setOnRefreshListener(this::refreshCoupons); // 刷新回调
        couponsLayout.setOnRefreshListener(this::refreshCoupons); // 刷新回调
        // Passing null loads the data once at start with no refresh header to close.
        refreshCoupons(null); // 自动触发刷新
    }

    private void initCouponListView() { //初始化卡券列表
        rv_coupon_outtime.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_coupon_outtime.setLayoutManager(linearLayoutManager);
        adapter = new CouponListAdapter(R.layout.coupon_item, 2); // 卡券列表适配器
        rv_coupon_outtime.setAdapter(adapter);
    }

    private void refreshCoupons(RefreshLayout layout) {
        new Thread(() -> {
            // The fetch runs off the UI thread, and only the view changes are posted back through
            // runOnUiThread.
            ArrayList coupons = controller.getCoupons("outoftime");
            hostActivity.runOnUiThread(() -> {
                boolean empty = coupons == null || coupons.size() <= 0; // 是否为空
                emptyLayout.setVisibility(empty ? View.VISIBLE : View.INVISIBLE); // 调整布局可见性
                couponsLayout.setVisibility(empty ? View.INVISIBLE : View.VISIBLE); // 调整布局可见性

                // On an empty result the adapter keeps its old rows, but the list layout is
                // hidden, so they are not seen.
                if (!empty) { // 不为空则更新
                    adapter.setNewData(coupons); // 更新卡券列表
                }

                if (layout != null) {
                    // A null result reports a failed refresh, while an empty list still counts as
                    // success. The 0 means the header closes with no delay.
                    layout.finishRefresh(0, coupons != null);
                }
            });
        }).start();
    }
}
