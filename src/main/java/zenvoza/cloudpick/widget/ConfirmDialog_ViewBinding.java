/*
 * Binds ConfirmDialog's OK, Cancel and message TextViews by id from the decor view, failing when
 * any is missing or is not a TextView. unbind nulls them and clears target, so a second unbind
 * throws IllegalStateException.
 */
package zenvoza.cloudpick.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenvoza.cloudpick.R;

public class ConfirmDialog_ViewBinding implements Unbinder {
  private ConfirmDialog target;

  public ConfirmDialog_ViewBinding(ConfirmDialog target) {
    // Uses the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmDialog_ViewBinding(ConfirmDialog target, View source) {
    this.target = target;

    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", TextView.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ConfirmDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_ok = null;
    target.btn_cancel = null;
    target.tvContent = null;
  }
}
