/*
 * Assigns GuideActivity's pager, indicator container, toolbar and toolbar title from views under a
 * root view, and nulls them on unbind. No click handlers are bound, so unbind only clears fields.
 * The one-argument constructor searches the window's decor view and must run after the content
 * view is set.
 */
package zenvoza.cloudpick.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenvoza.cloudpick.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.pager_guide = Utils.findRequiredViewAsType(source, R.id.pager_guide, "field 'pager_guide'", ViewPager.class);
    target.ll_indicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'll_indicator'", ViewGroup.class);
    // The toolbar field is read from the tb_main id, not from an id matching the field name.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tb_main, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // A second unbind throws here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager_guide = null;
    target.ll_indicator = null;
    target.toolbar = null;
    target.toolbar_title = null;
  }
}
