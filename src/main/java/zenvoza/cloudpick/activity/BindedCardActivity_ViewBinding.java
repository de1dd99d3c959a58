/*
 * Connects BindedCardActivity's annotated fields and click handlers to its layout. The constructor
 * looks up every required view and assigns it into the activity. It then installs debouncing click
 * listeners that forward to select, tvBindUnbind, tvBindUnbindAdyen and setDefaultPayType, and
 * reads the two pay-name strings. unbind reverses this by nulling the activity's view fields and
 * detaching the listeners, and it may succeed only once.
 */
package zenvoza.cloudpick.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import zenvoza.cloudpick.R;

public class BindedCardActivity_ViewBinding implements Unbinder {
  private BindedCardActivity target;

  /**
   * The views that carry click listeners are kept here so unbind can detach them. The
   * llDefaultPayType view has no activity field, so this is its only reference.
   */
  private View layoutSelectView;

  private View tvBindUnbindView;

  private View tvBindUnbindAdyenView;

  private View llDefaultPayTypeView;

  public BindedCardActivity_ViewBinding(BindedCardActivity target) {
    // Uses the window's decor view as the search root. The activity's layout must already be
    // inflated, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public BindedCardActivity_ViewBinding(final BindedCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type. The
    // description string names the field in that error.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.tvBinded = Utils.findRequiredViewAsType(source, R.id.tvBinded, "field 'tvBinded'", TextView.class);
    target.tvBindedAdyen = Utils.findRequiredViewAsType(source, R.id.tvBindedAdyen, "field 'tvBindedAdyen'", TextView.class);
    target.tvDefaultPayType = Utils.findRequiredViewAsType(source, R.id.tvDefaultPayType, "field 'tvDefaultPayType'", TextView.class);
    target.layoutAdyen = Utils.findRequiredViewAsType(source, R.id.layout_adyen, "field 'layoutAdyen'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_select, "field 'layoutSelect' and method 'select'");
    target.layoutSelect = Utils.castView(view, R.id.layout_select, "field 'layoutSelect'", RelativeLayout.class);
    layoutSelectView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap does not run select twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBindUnbind, "field 'tvBindUnbind' and method 'tvBindUnbind'");
    target.tvBindUnbind = Utils.castView(view, R.id.tvBindUnbind, "field 'tvBindUnbind'", TextView.class);
    tvBindUnbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvBindUnbind(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBindUnbindAdyen, "field 'tvBindUnbindAdyen' and method 'tvBindUnbindAdyen'");
    target.tvBindUnbindAdyen = Utils.castView(view, R.id.tvBindUnbindAdyen, "field 'tvBindUnbindAdyen'", TextView.class);
    tvBindUnbindAdyenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvBindUnbindAdyen(p0);
      }
    });
    // This view is looked up only for its click handler, since the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.llDefaultPayType, "method 'setDefaultPayType'");
    llDefaultPayTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDefaultPayType(p0);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // The strings are read from the source view's resources, so they match that context's current
    // configuration.
    target.payNameAdyen = res.getString(R.string.pay_name_adyen);
    target.payNameGrabPay = res.getString(R.string.pay_name_grabpay);
  }

  @Override
  public void unbind() {
    BindedCardActivity target = this.target;
    // A second unbind fails here instead of touching fields already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.tvBinded = null;
    target.tvBindedAdyen = null;
    target.tvDefaultPayType = null;
    target.layoutAdyen = null;
    target.layoutSelect = null;
    target.tvBindUnbind = null;
    target.tvBindUnbindAdyen = null;

    // Removing the listeners drops their captured reference to the activity.
    layoutSelectView.setOnClickListener(null);
    layoutSelectView = null;
    tvBindUnbindView.setOnClickListener(null);
    tvBindUnbindView = null;
    tvBindUnbindAdyenView.setOnClickListener(null);
    tvBindUnbindAdyenView = null;
    llDefaultPayTypeView.setOnClickListener(null);
    llDefaultPayTypeView = null;
  }
}
