/*
 * Binds IntegralRuleActivity to its layout. The constructor stores the zoomable image view in the
 * activity's field and sends debounced back taps to goback(), and unbind reverses both. The
 * one-argument form searches the activity's decor view.
 */
package zenvoza.cloudpick.activity.integral;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cloudpick.zenvoza.cheers.R;

import me.panpf.sketch.SketchImageView;

public class IntegralRuleActivity_ViewBinding implements Unbinder {
  private IntegralRuleActivity target;

  private View view2131231753;

  @UiThread
  public IntegralRuleActivity_ViewBinding(IntegralRuleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralRuleActivity_ViewBinding(IntegralRuleActivity target, View source) {
    this.target = target;

    View view;
    // The image id comes from com.cloudpick.zenvoza.cheers.R. The lookup throws if it is missing or
    // of another type.
    target.sketchImageView = Utils.findRequiredViewAsType(source, R.id.sketchImageView, "field 'sketchImageView'", SketchImageView.class);
    // The back id comes from zenvoza.cloudpick.R.
    view = Utils.findRequiredView(source, zenvoza.cloudpick.R.id.tv_back, "method 'goback'");
    // Kept so unbind can remove the listener, since the back view has no field of its own in the
    // activity.
    view2131231753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goback(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralRuleActivity target = this.target;
    // unbind may run once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sketchImageView = null;

    view2131231753.setOnClickListener(null);
    view2131231753 = null;
  }
}
