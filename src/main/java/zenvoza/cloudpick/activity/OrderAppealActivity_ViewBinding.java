/*
 * Binds an appeal screen's order-id text, appeal input and commit button to the activity's fields,
 * and sends debounced clicks on the button to commitAppeal. On unbind it clears those fields and
 * detaches the listener. The button view is also kept in a private field so its listener can still
 * be removed after the activity's field has been nulled.
 */
package zenvoza.cloudpick.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenvoza.cloudpick.R;

public class OrderAppealActivity_ViewBinding implements Unbinder {
  private OrderAppealActivity target;

  private View viewBtnCommitAppeal;

  public OrderAppealActivity_ViewBinding(OrderAppealActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderAppealActivity_ViewBinding(final OrderAppealActivity target, View source) {
    this.target = target;

    View view;
    target.tv_orderId = Utils.findRequiredViewAsType(source, R.id.tv_orderId, "field 'tv_orderId'", TextView.class);
    target.et_order_appeal_content = Utils.findRequiredViewAsType(source, R.id.et_order_appeal_content, "field 'et_order_appeal_content'", EditText.class);
    // The description names both the field and the click method, so an error for a missing view
    // reports both.
    view = Utils.findRequiredView(source, R.id.btn_commit_appeal, "field 'btn_commit_appeal' and method 'commitAppeal'");
    target.btn_commit_appeal = Utils.castView(view, R.id.btn_commit_appeal, "field 'btn_commit_appeal'", TextView.class);
    viewBtnCommitAppeal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.commitAppeal(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    OrderAppealActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_orderId = null;
    target.et_order_appeal_content = null;
    target.btn_commit_appeal = null;

    // Removing the listener drops its reference to the activity, which the anonymous listener
    // captured as the final target.
    viewBtnCommitAppeal.setOnClickListener(null);
    viewBtnCommitAppeal = null;
  }
}
