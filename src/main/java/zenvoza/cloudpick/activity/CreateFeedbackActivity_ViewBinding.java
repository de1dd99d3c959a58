/*
 * Attaches the feedback form's content EditText, submit TextView and type label to a
 * CreateFeedbackActivity. It gives the submit view and the llFeedback container debounced click
 * listeners that call the activity's commitFeedback and selectFeedbackType handlers. Both
 * clickable views are kept here so unbind can remove their listeners; unbind also nulls the three
 * fields and throws if called twice.
 */
package zenvoza.cloudpick.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenvoza.cloudpick.R;

public class CreateFeedbackActivity_ViewBinding implements Unbinder {
  private CreateFeedbackActivity target;

  private View commitFeedbackView;

  private View feedbackTypeView;

  public CreateFeedbackActivity_ViewBinding(CreateFeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateFeedbackActivity_ViewBinding(final CreateFeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.et_feedback_content = Utils.findRequiredViewAsType(source, R.id.et_feedback_content, "field 'et_feedback_content'", EditText.class);
    // The submit view is looked up once as a plain View; it is cast to TextView for the field,
    // while the plain reference keeps the listener.
    view = Utils.findRequiredView(source, R.id.btn_commit_feedback, "field 'btn_commit_feedback' and method 'commitFeedback'");
    target.btn_commit_feedback = Utils.castView(view, R.id.btn_commit_feedback, "field 'btn_commit_feedback'", TextView.class);
    commitFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitFeedback(p0);
      }
    });
    target.tvFeedbackType = Utils.findRequiredViewAsType(source, R.id.tvFeedbackType, "field 'tvFeedbackType'", TextView.class);
    // The whole llFeedback container is the click target, not tvFeedbackType itself, and its
    // handler is called without the clicked view.
    view = Utils.findRequiredView(source, R.id.llFeedback, "method 'selectFeedbackType'");
    feedbackTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectFeedbackType();
      }
    });
  }

  @Override
  public void unbind() {
    CreateFeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_feedback_content = null;
    target.btn_commit_feedback = null;
    target.tvFeedbackType = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // callbacks that capture the activity.
    commitFeedbackView.setOnClickListener(null);
    commitFeedbackView = null;
    feedbackTypeView.setOnClickListener(null);
    feedbackTypeView = null;
  }
}
