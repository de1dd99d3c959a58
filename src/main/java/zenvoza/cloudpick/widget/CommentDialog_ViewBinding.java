/*
 * Binds CommentDialog's three view fields by id from the dialog's decor view;
 * Utils.findRequiredViewAsType fails when a view is missing or has another type. unbind clears
 * those fields and can run once, because a second call finds target null and throws
 * IllegalStateException.
 */
package zenvoza.cloudpick.widget;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;

import zenvoza.cloudpick.R;

public class CommentDialog_ViewBinding implements Unbinder {
  private CommentDialog target;

  public CommentDialog_ViewBinding(CommentDialog target) {
    // Looks the views up in the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public CommentDialog_ViewBinding(CommentDialog target, View source) {
    this.target = target;

    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.etComment, "field 'mEtComment'", EditText.class);
    target.mTvCommit = Utils.findRequiredViewAsType(source, R.id.tvCommit, "field 'mTvCommit'", SuperTextView.class);
    target.rating = Utils.findRequiredViewAsType(source, R.id.rating, "field 'rating'", RatingBar.class);
  }

  @Override
  public void unbind() {
    CommentDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtComment = null;
    target.mTvCommit = null;
    target.rating = null;
  }
}
