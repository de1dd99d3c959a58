/*
 * Binds SelectStoreActivity's list and confirm fields to layout views and sends debounced confirm
 * clicks to its confirm method. The confirm view is looked up once, then cast for the tvConfirm
 * field and kept for unbind. unbind clears both fields and the click listener, and a second call
 * throws IllegalStateException.
 */
package zenvoza.cloudpick.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenvoza.cloudpick.R;

public class SelectStoreActivity_ViewBinding implements Unbinder {
  private SelectStoreActivity target;

  private View view7f0803b6;

  public SelectStoreActivity_ViewBinding(SelectStoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectStoreActivity_ViewBinding(final SelectStoreActivity target, View source) {
    this.target = target;

    View view;
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    // A single lookup serves both the field and the click method, so if the view is missing the
    // error names both.
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'confirm'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    // Kept so unbind can remove the click listener from the same view.
    view7f0803b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectStoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.tvConfirm = null;

    view7f0803b6.setOnClickListener(null);
    view7f0803b6 = null;
  }
}
