/*
 * Binds the unused-coupon fragment's two refresh layouts and its coupon list from the inflated
 * view; unbind nulls them and throws if called a second time. There are no click handlers, so no
 * view references are kept.
 */
package zenvoza.cloudpick.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import zenvoza.cloudpick.R;

public class UnusedCouponFragment_ViewBinding implements Unbinder {
  private UnusedCouponFragment target;

  public UnusedCouponFragment_ViewBinding(UnusedCouponFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view is not of the stated
    // type.
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.layout_coupon_unused_empty, "field 'emptyLayout'", SmartRefreshLayout.class);
    target.couponsLayout = Utils.findRequiredViewAsType(source, R.id.layout_coupons_unused, "field 'couponsLayout'", SmartRefreshLayout.class);
    target.rv_coupon_unused = Utils.findRequiredViewAsType(source, R.id.rv_coupon_unused, "field 'rv_coupon_unused'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UnusedCouponFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLayout = null;
    target.couponsLayout = null;
    target.rv_coupon_unused = null;
  }
}
