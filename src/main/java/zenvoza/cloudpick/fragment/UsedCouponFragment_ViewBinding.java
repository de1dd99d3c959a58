/*
 * Butter Knife binding for UsedCouponFragment: the constructor finds three views under the given
 * root and writes them into the fragment's fields, and unbind() sets those fields back to null.
 * The constructor must run before unbind(), and unbind() may run only once. Each lookup throws
 * with the quoted field name if its id is missing or has the wrong type.
 */
package zenvoza.cloudpick.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import zenvoza.cloudpick.R;

public class UsedCouponFragment_ViewBinding implements Unbinder {
  private UsedCouponFragment target;

  public UsedCouponFragment_ViewBinding(UsedCouponFragment target, View source) {
    this.target = target;

    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.layout_coupon_unused_empty, "field 'emptyLayout'", SmartRefreshLayout.class);
    target.couponsLayout = Utils.findRequiredViewAsType(source, R.id.layout_coupons_used, "field 'couponsLayout'", SmartRefreshLayout.class);
    target.rv_coupon_used = Utils.findRequiredViewAsType(source, R.id.rv_coupon_used, "field 'rv_coupon_used'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UsedCouponFragment target = this.target;
    // After the first call, target is null, so a second unbind() throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLayout = null;
    target.couponsLayout = null;
    target.rv_coupon_used = null;
  }
}
