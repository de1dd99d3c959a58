/*
 * Finds the coupon screen's ViewPager and SlidingTabLayout by id and assigns them to a
 * CouponActivity's fields. Nothing here handles clicks, so unbind only nulls those two fields and
 * throws IllegalStateException when run a second time.
 */
package zenvoza.cloudpick.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import zenvoza.cloudpick.R;

public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  public CouponActivity_ViewBinding(CouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CouponActivity_ViewBinding(CouponActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager_coupon, "field 'viewPager'", ViewPager.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    CouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes the null check above reject a repeated unbind.
    this.target = null;

    target.viewPager = null;
    target.tab = null;
  }
}
