/*
 * Binds a RechargeCenterActivity's list and three amount text views to views in its layout. It
 * also routes clicks on the back and recharge-record views to the activity's back and toRecord
 * methods. Those two views are kept in fields so unbind can detach their listeners. Unbind then
 * nulls every bound field and may run only once.
 */
package zenvoza.cloudpick.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenvoza.cloudpick.R;

public class RechargeCenterActivity_ViewBinding implements Unbinder {
  private RechargeCenterActivity target;

  private View backView;
  private View rechargeRecordView;

  public RechargeCenterActivity_ViewBinding(RechargeCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous click listeners below can capture it.
   */
  public RechargeCenterActivity_ViewBinding(final RechargeCenterActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvRechargeMoney = Utils.findRequiredViewAsType(source, R.id.tv_recharge_money, "field 'tvRechargeMoney'", TextView.class);
    target.tvGiveMoney = Utils.findRequiredViewAsType(source, R.id.tv_give_money, "field 'tvGiveMoney'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'back'");
    backView = view;
    // The debouncing listener ignores clicks that arrive before the previous one is released, so a
    // rapid double tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge_record, "method 'toRecord'");
    rechargeRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toRecord(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RechargeCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvBalance = null;
    target.tvRechargeMoney = null;
    target.tvGiveMoney = null;

    // Removing the listeners drops the references they hold to the activity, then the saved views
    // are released.
    backView.setOnClickListener(null);
    backView = null;
    rechargeRecordView.setOnClickListener(null);
    rechargeRecordView = null;
  }
}
