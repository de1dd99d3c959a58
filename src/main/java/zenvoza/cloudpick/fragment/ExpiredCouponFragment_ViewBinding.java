/*
 * Wires the expired-coupon fragment's two refresh layouts and its list from the inflated view, and
 * clears those fields again on unbind.
 */
package zenvoza.cloudpick.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import zenvoza.cloudpick.R;

public class ExpiredCouponFragment_ViewBinding implements Unbinder {
  private ExpiredCouponFragment target;

  public ExpiredCouponFragment_ViewBinding(ExpiredCouponFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent or the view has another class,
    // so the layout and the fields must stay in step.
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.layout_coupon_unused_empty, "field 'emptyLayout'", SmartRefreshLayout.class);
    target.couponsLayout = Utils.findRequiredViewAsType(source, R.id.layout_coupons_outtime, "field 'couponsLayout'", SmartRefreshLayout.class);
    target.rv_coupon_outtime = Utils.findRequiredViewAsType(source, R.id.rv_coupon_outtime, "field 'rv_coupon_outtime'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExpiredCouponFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes a second unbind throw instead of running
    // twice.
    this.target = null;

    target.emptyLayout = null;
    target.couponsLayout = null;
    target.rv_coupon_outtime = null;
  }
}
