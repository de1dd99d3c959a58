/*
 * Binds LockActivity's lock view and two tip views from its layout and forwards clicks on the back
 * icon to back. unbind clears these fields and the listener, and it may run only once.
 */
package zenvoza.cloudpick.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.widget.LockView;

public class LockActivity_ViewBinding implements Unbinder {
  private LockActivity target;

  private View ivBackView;

  public LockActivity_ViewBinding(LockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LockActivity_ViewBinding(final LockActivity target, View source) {
    this.target = target;

    View view;
    target.lockView = Utils.findRequiredViewAsType(source, R.id.lock_view, "field 'lockView'", LockView.class);
    target.tipView = Utils.findRequiredViewAsType(source, R.id.tip_lock, "field 'tipView'", TextView.class);
    target.tipView1 = Utils.findRequiredViewAsType(source, R.id.tip_lock_1, "field 'tipView1'", TextView.class);
    // The back icon is looked up only to attach the listener; no field holds it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lockView = null;
    target.tipView = null;
    target.tipView1 = null;

    // Detaching the listener releases the anonymous class that captures target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
