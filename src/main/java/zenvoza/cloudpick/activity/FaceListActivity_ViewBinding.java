/*
 * Connects the face list layout to FaceListActivity by finding the grid and the refresh layout and
 * storing them in its fields; unbind clears them and may run only once.
 */
package zenvoza.cloudpick.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import zenvoza.cloudpick.R;

public class FaceListActivity_ViewBinding implements Unbinder {
  private FaceListActivity target;

  @UiThread
  public FaceListActivity_ViewBinding(FaceListActivity target) {
    // Searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceListActivity_ViewBinding(FaceListActivity target, View source) {
    this.target = target;

    // Both views are required, so a layout lacking either id fails at bind time.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceListActivity target = this.target;
    // Calling unbind again throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mRefresh = null;
  }
}
