/*
 * Attaches tvAmount and recyclerView to a CoffeeActivity and sends debounced clicks on the
 * commit-order view to its toPay handler. The commit view is kept here only so unbind can remove
 * its listener. unbind nulls the activity's two fields and throws IllegalStateException if it is
 * called a second time.
 */
package zenvoza.cloudpick.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenvoza.cloudpick.R;

public class CoffeeActivity_ViewBinding implements Unbinder {
  private CoffeeActivity target;

  /**
   * Not stored on the activity; kept so unbind can detach its listener.
   */
  private View commitOrderView;

  public CoffeeActivity_ViewBinding(CoffeeActivity target) {
    // Uses the decor view as search root, so the activity's content must be set first or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public CoffeeActivity_ViewBinding(final CoffeeActivity target, View source) {
    this.target = target;

    View view;
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit_order, "method 'toPay'");
    commitOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPay(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CoffeeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmount = null;
    target.recyclerView = null;

    commitOrderView.setOnClickListener(null);
    commitOrderView = null;
  }
}
