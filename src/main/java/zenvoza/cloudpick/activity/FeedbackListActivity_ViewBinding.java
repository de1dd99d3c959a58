/*
 * Connects FeedbackListActivity's three view fields and its create-feedback click to views found
 * under a root view, and undoes this on unbind. The one-argument constructor searches the window's
 * decor view, so it must run after the content view is set. A missing or wrongly typed view fails
 * at construction with a message naming the field.
 */
package zenvoza.cloudpick.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import zenvoza.cloudpick.R;

public class FeedbackListActivity_ViewBinding implements Unbinder {
  private FeedbackListActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View view7f0900b9;

  public FeedbackListActivity_ViewBinding(FeedbackListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackListActivity_ViewBinding(final FeedbackListActivity target, View source) {
    this.target = target;

    View view;
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.msvFeedback = Utils.findRequiredViewAsType(source, R.id.msvFeedback, "field 'msvFeedback'", MultiStateView.class);
    view = Utils.findRequiredView(source, R.id.tvCreateFeedback, "method 'createFeedback'");
    view7f0900b9 = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so one tap opens one creation screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createFeedback(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackListActivity target = this.target;
    // target is cleared below, so a second unbind call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.rv = null;
    target.msvFeedback = null;

    view7f0900b9.setOnClickListener(null);
    view7f0900b9 = null;
  }
}
