/*
 * Binds the goods fragment's two lists, store spinner and refresh layout from the inflated view,
 * and unbind sets those fields back to null.
 */
package zenvoza.cloudpick.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.widget.spinner.MaterialSpinner;

public class GoodsFrag_ViewBinding implements Unbinder {
  private GoodsFrag target;

  public GoodsFrag_ViewBinding(GoodsFrag target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent or the view is of another class,
    // so the layout and the fields must stay in step.
    target.rvTypes = Utils.findRequiredViewAsType(source, R.id.rvTypes, "field 'rvTypes'", RecyclerView.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rvGoods, "field 'rvGoods'", RecyclerView.class);
    target.spinnerStores = Utils.findRequiredViewAsType(source, R.id.spinnerStores, "field 'spinnerStores'", MaterialSpinner.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GoodsFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes a repeat unbind fail at once instead of
    // clearing twice.
    this.target = null;

    target.rvTypes = null;
    target.rvGoods = null;
    target.spinnerStores = null;
    target.refresh = null;
  }
}
