/*
 * Connects the face detail layout to FaceDetailActivity: it looks up the image, list and add-store
 * views, stores them in the activity's fields, and routes taps on the add-store view to bind.
 * unbind reverses this and may run only once.
 */
package zenvoza.cloudpick.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenvoza.cloudpick.R;

public class FaceDetailActivity_ViewBinding implements Unbinder {
  private FaceDetailActivity target;

  private View tvAddStoreView;

  @UiThread
  public FaceDetailActivity_ViewBinding(FaceDetailActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceDetailActivity_ViewBinding(final FaceDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a layout missing one of these ids fails here rather than later.
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvAddStore, "field 'mTvAddStore' and method 'bind'");
    target.mTvAddStore = Utils.castView(view, R.id.tvAddStore, "field 'mTvAddStore'", TextView.class);
    tvAddStoreView = view;
    // The debouncing listener drops a tap that follows another too closely, so a double tap does
    // not start bind twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bind(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceDetailActivity target = this.target;
    // A second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIv = null;
    target.mRv = null;
    target.mTvAddStore = null;

    // Detaching the listener means the kept view no longer calls into the activity.
    tvAddStoreView.setOnClickListener(null);
    tvAddStoreView = null;
  }
}
