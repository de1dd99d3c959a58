/*
 * Connects the feedback detail layout to FeedbackDetailActivity. It stores the list, the input
 * field and the bottom bar in the activity's fields. Taps on the send button go to feedback, and
 * taps on either resolve button go to resolved. unbind clears the fields, detaches the three click
 * listeners and may run only once.
 */
package zenvoza.cloudpick.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenvoza.cloudpick.R;

public class FeedbackDetailActivity_ViewBinding implements Unbinder {
  private FeedbackDetailActivity target;

  private View tvSendView;

  private View tvResolvedView;

  private View tvNotResolvedView;

  @UiThread
  public FeedbackDetailActivity_ViewBinding(FeedbackDetailActivity target) {
    // Searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackDetailActivity_ViewBinding(final FeedbackDetailActivity target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    // The bottom bar is kept as a plain View because the activity only shows and hides it through
    // this field.
    target.llBottom = Utils.findRequiredView(source, R.id.llBottom, "field 'llBottom'");
    // Views used only for clicks are kept in private fields so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.tvSend, "method 'feedback'");
    tvSendView = view;
    // Debouncing drops a second tap that arrives too soon after the first, so a quick double tap
    // does not send the same reply twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedback(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvResolved, "method 'resolved'");
    tvResolvedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resolved(p0);
      }
    });
    // Not Resolved calls the same resolved method; the activity tells the two apart by the id of
    // the view passed in.
    view = Utils.findRequiredView(source, R.id.tvNotResolved, "method 'resolved'");
    tvNotResolvedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resolved(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackDetailActivity target = this.target;
    // A second unbind throws since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.etContent = null;
    target.llBottom = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    tvResolvedView.setOnClickListener(null);
    tvResolvedView = null;
    tvNotResolvedView.setOnClickListener(null);
    tvNotResolvedView = null;
  }
}
