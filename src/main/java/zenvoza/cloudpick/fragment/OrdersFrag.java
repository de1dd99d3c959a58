/*
 * Lists the user's orders in two swapping refresh layouts, one for the list and one for the empty
 * state. Every load goes through loadOrders: a pull-down asks for page 1, a pull-up for pageNum +
 * 1. A reply either replaces the adapter's data (page 1) or appends to it, and pageNum is stored
 * only then. onVisible reloads page 1 and recounts unused coupons; the count is fetched on a
 * ThreadUtil worker and shown on the UI thread. bindOrder fills each row, including a goods
 * summary line.
 */
package zenvoza.cloudpick.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.activity.CouponActivity;
import zenvoza.cloudpick.activity.OrderDetailActivity;
import zenvoza.cloudpick.adapter.CommonRecyclerViewAdapter;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.base.BaseFragment;
import zenvoza.cloudpick.controller.CouponController;
import zenvoza.cloudpick.controller.OrderController;
import zenvoza.cloudpick.model.Order;
import zenvoza.cloudpick.utils.Constants;
import zenvoza.cloudpick.utils.ThreadUtil;
import zenvoza.cloudpick.utils.Tools;

/**
 * Orders tab: the user's orders, newest first, paged by Constants.ORDER_PAGE_SIZE.
 */
public class OrdersFrag extends BaseFragment {

    @BindView(R.id.rv_order_list)
    RecyclerView rv_order_list;
    @BindView(R.id.layout_items)
    SmartRefreshLayout pullToRefreshLayout;
    @BindView(R.id.layout_empty)
    SmartRefreshLayout emptyLayout;
    @BindView(R.id.ll_coupon_notify_layout)
    LinearLayout ll_coupon_notify_layout;
    @BindView(R.id.tv_coupon_notify)
    TextView tv_coupon_notify;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    /**
     * Created in initWidget and used for every order page request.
     */
    private OrderController controller;
    /**
     * Holds every loaded order across pages; row clicks read the order id from its data source by
     * position.
     */
    private CommonRecyclerViewAdapter<Order> adapter;
    /**
     * The last page loaded successfully, starting at 1; load-more asks for the page after it.
     */
    private int pageNum = 1;

    public static Fragment newInstance() {
        Bundle bundle = new Bundle();
        Fragment fragment = new OrdersFrag();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_orders;
    }

    @Override
    protected void initWidget() {
        controller = new OrderController(hostActivity);
        toolbar_title.setText(R.string.title_orders);
        rv_order_list.setLayoutManager(new LinearLayoutManager(getContext()));
        // A row tap opens that order's detail by id; bindOrder fills each row's views.
        adapter = new CommonRecyclerViewAdapter<>(getContext(), R.layout.item_order,
                (v, position) -> startActivity(OrderDetailActivity.newIntent(hostActivity,
                        adapter.getDataSource().get(position).getOrderId())),
                this::bindOrder);
        rv_order_list.setAdapter(adapter);
        // Pull-down restarts from page 1, so new orders at the top appear; pull-up asks for the
        // next page.
        pullToRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadOrders(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadOrders(pageNum + 1);
            }
        });
        // The empty layout has nothing to page through, so it only offers pull-to-refresh of page
        // 1.
        emptyLayout.setEnableLoadMore(false);
        emptyLayout.setOnRefreshListener(refreshLayout -> loadOrders(1));
    }

    /**
     * Reloads each time the tab is shown, e.g. after paying an order in its detail screen.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        loadOrders(1);
        loadCoupons();
    }

    private void loadOrders(int page) {
        controller.getOrders(page, new OrderController.OrdersAction() {
            @Override
            public void ok(List<Order> orders) {
                // The reply may arrive after the view is gone, when the bound fields are null.
                if (pullToRefreshLayout == null) {
                    return;
                }
                // All three indicators are finished, because the reply does not say whether a
                // refresh or a load-more started it.
                pullToRefreshLayout.finishRefresh();
                pullToRefreshLayout.finishLoadMore();
                emptyLayout.finishRefresh();
                // pageNum moves only on success, so a failed load-more is retried for the same
                // page next time.
                pageNum = page;
                if (page == 1) {
                    adapter.setDataSource(orders);
                } else {
                    adapter.appendItems(orders);
                }
                // A page shorter than the page size marks the end, e.g. with a size of 10 a page
                // of 7 stops further load-more.
                pullToRefreshLayout.setNoMoreData(orders.size() < Constants.ORDER_PAGE_SIZE);
                // Emptiness is judged on all loaded data, not on this page, so an empty later page
                // keeps the list shown.
                boolean empty = adapter.getDataSource().isEmpty();
                emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
                pullToRefreshLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
            }

            @Override
            public void fail(String message) {
                if (pullToRefreshLayout == null) {
                    return;
                }
                // On failure the indicators are finished too, or the spinner would stay; the list
                // keeps its data and pageNum.
                pullToRefreshLayout.finishRefresh();
                pullToRefreshLayout.finishLoadMore();
                emptyLayout.finishRefresh();
                Tools.ToastMessage(hostActivity, message);
            }
        });
    }

    /**
     * Shows the coupon notice when the user holds unused coupons.
     */
    private void loadCoupons() {
        BaseActivity activity = hostActivity; // onDetach clears hostActivity while this loads
        CouponController couponController = new CouponController(activity);
        // getCoupons is called off the main thread and returns the list directly; the count is
        // then posted back through the captured activity.
        ThreadUtil.getInstance().execute(() -> {
            ArrayList coupons = couponController.getCoupons(Constants.TYPE_COUPON_UNUSED);
            // A null reply counts as zero coupons, which hides the notice.
            int count = coupons == null ? 0 : coupons.size();
            activity.runOnUiThread(() -> {
                // getString needs the fragment attached, and the layout field is null after the
                // view goes, so either case skips the update.
                if (ll_coupon_notify_layout == null || !isAdded()) {
                    return;
                }
                ll_coupon_notify_layout.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                tv_coupon_notify.setText(getString(R.string.coupon_notify, count));
            });
        });
    }

    private void bindOrder(Order order, View view) {
        ((TextView) view.findViewById(R.id.tvStoreName)).setText(order.getStoreName());
        ((TextView) view.findViewById(R.id.tvOrderTime)).setText(order.getOrderTime());
        ((TextView) view.findViewById(R.id.tvOrderAmount)).setText(order.getDiscountPrice(true));
        ((TextView) view.findViewById(R.id.tvOrderStatus)).setText(order.getStatusName());
        // Joins the goods into one line, e.g. "Latte x2, Bagel x1".
        StringBuilder goods = new StringBuilder();
        for (Order.OrderGoods item : order.getGoodsList()) {
            if (goods.length() > 0) {
                goods.append(", ");
            }
            goods.append(item.getGoodsName()).append(" x").append(item.getGoodsNum());
        }
        ((TextView) view.findViewById(R.id.tvGoods)).setText(goods);
    }

    @OnClick(R.id.ll_coupon_notify_layout)
    void onclick(View view) {
        startActivity(CouponActivity.newIntent(getContext()));
    }

    @OnClick(R.id.tb_main)
    void toolbarClicked() {
        // A tap on the toolbar jumps the list back to the first, newest order.
        rv_order_list.scrollToPosition(0);
    }
}
