/*
 * Binds a PaymentActivity's card container and toolbar fields to views in its layout, and clears
 * those fields again on unbind. The one-argument constructor searches the activity window's decor
 * view. A required view that is missing or has the wrong type makes construction fail.
 */
package zenvoza.cloudpick.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenvoza.cloudpick.R;

public class PaymentActivity_ViewBinding implements Unbinder {
  private PaymentActivity target;

  public PaymentActivity_ViewBinding(PaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaymentActivity_ViewBinding(PaymentActivity target, View source) {
    this.target = target;

    target.ll_payment_card_container = Utils.findRequiredViewAsType(source, R.id.ll_payment_card_container, "field 'll_payment_card_container'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tb_main, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    PaymentActivity target = this.target;
    // Unbind may run only once, because target is nulled below and a second call finds it null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_payment_card_container = null;
    target.toolbar = null;
  }
}
