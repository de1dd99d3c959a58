/*
 * Wires the orders fragment to its list, its two refresh layouts, the coupon notice views and the
 * toolbar. The constructor finds each required view, assigns the fields and attaches debouncing
 * click listeners. unbind clears the fields and listeners once and throws on a repeat call.
 */
package zenvoza.cloudpick.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import zenvoza.cloudpick.R;

public class OrdersFrag_ViewBinding implements Unbinder {
  private OrdersFrag target;

  private View llCouponNotifyLayoutView;
  private View tbMainView;

  public OrdersFrag_ViewBinding(final OrdersFrag target, View source) {
    this.target = target;

    target.rv_order_list = Utils.findRequiredViewAsType(source, R.id.rv_order_list, "field 'rv_order_list'", RecyclerView.class);
    // Field names differ from the ids here: layout_items becomes pullToRefreshLayout and
    // layout_empty becomes emptyLayout, and both are typed as SmartRefreshLayout.
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_items, "field 'pullToRefreshLayout'", SmartRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'emptyLayout'", SmartRefreshLayout.class);
    View view;
    // The coupon notice layout is both a field and a click target, and its listener forwards the
    // clicked view to onclick.
    view = Utils.findRequiredView(source, R.id.ll_coupon_notify_layout, "field 'll_coupon_notify_layout' and method 'onclick'");
    target.ll_coupon_notify_layout = Utils.castView(view, R.id.ll_coupon_notify_layout, "field 'll_coupon_notify_layout'", LinearLayout.class);
    llCouponNotifyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tv_coupon_notify = Utils.findRequiredViewAsType(source, R.id.tv_coupon_notify, "field 'tv_coupon_notify'", TextView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    // tb_main has no field; its listener calls toolbarClicked with no argument, so the handler
    // cannot see which view was clicked.
    view = Utils.findRequiredView(source, R.id.tb_main, "method 'toolbarClicked'");
    tbMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolbarClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OrdersFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_order_list = null;
    target.pullToRefreshLayout = null;
    target.emptyLayout = null;
    target.ll_coupon_notify_layout = null;
    target.tv_coupon_notify = null;
    target.toolbar_title = null;

    // Each listener is cleared before its reference is dropped, so the views no longer hold the
    // fragment through the listener.
    llCouponNotifyLayoutView.setOnClickListener(null);
    llCouponNotifyLayoutView = null;
    tbMainView.setOnClickListener(null);
    tbMainView = null;
  }
}
