/*
 * Connects IntegralRecordActivity to its layout. The constructor fills the list, refresh and date
 * fields by id and throws if a view is missing or of another type. It routes debounced taps from
 * both date fields to selectStartTime and from the back view to back(). unbind clears the fields
 * and listeners and may be called once.
 */
package zenvoza.cloudpick.activity.integral;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import zenvoza.cloudpick.R;

public class IntegralRecordActivity_ViewBinding implements Unbinder {
  private IntegralRecordActivity target;

  private View view2131231737;

  private View view2131231695;

  private View view2131231753;

  @UiThread
  public IntegralRecordActivity_ViewBinding(IntegralRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralRecordActivity_ViewBinding(IntegralRecordActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The start field is found once, stored as mStartTime and kept in view2131231737 so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.tvStartTime, "field 'mStartTime' and method 'selectStartTime'");
    target.mStartTime = Utils.castView(view, R.id.tvStartTime, "field 'mStartTime'", TextView.class);
    view2131231737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectStartTime(p0);
      }
    });
    // The end field shares selectStartTime, which tells the two fields apart by view id.
    view = Utils.findRequiredView(source, R.id.tvEndTime, "field 'mEndTime' and method 'selectStartTime'");
    target.mEndTime = Utils.castView(view, R.id.tvEndTime, "field 'mEndTime'", TextView.class);
    view2131231695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectStartTime(p0);
      }
    });
    // The back view has no field in the activity; view2131231753 is its only reference for unbind.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'back'");
    view2131231753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralRecordActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.mStartTime = null;
    target.mEndTime = null;

    // Each kept view drops its listener so it no longer calls into the activity.
    view2131231737.setOnClickListener(null);
    view2131231737 = null;
    view2131231695.setOnClickListener(null);
    view2131231695 = null;
    view2131231753.setOnClickListener(null);
    view2131231753 = null;
  }
}
