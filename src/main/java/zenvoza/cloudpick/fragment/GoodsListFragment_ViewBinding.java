/*
 * Binds the single ListView of the goods list fragment from its layout and releases it on unbind.
 */
package zenvoza.cloudpick.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenvoza.cloudpick.R;

public class GoodsListFragment_ViewBinding implements Unbinder {
  private GoodsListFragment target;

  public GoodsListFragment_ViewBinding(GoodsListFragment target, View source) {
    this.target = target;

    // Throws, naming lv_goods, if the layout lacks that id or the view is not a ListView.
    target.lv_goods = Utils.findRequiredViewAsType(source, R.id.lv_goods, "field 'lv_goods'", ListView.class);
  }

  @Override
  public void unbind() {
    GoodsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws because target is already null.
    this.target = null;

    target.lv_goods = null;
  }
}
