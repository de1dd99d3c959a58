/*
 * Links IntegralShopActivity's bound fields to views in its layout and sends clicks to its handler
 * methods. The constructor looks up each required view by id under the source view and casts it to
 * the field's type. For clickable ids it keeps the view in a field and attaches a
 * DebouncingOnClickListener that forwards to the matching method. unbind undoes this by clearing
 * the activity's view fields and the listeners, and it may run only once per binding.
 */
package zenvoza.cloudpick.activity.integral;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import zenvoza.cloudpick.R;

public class IntegralShopActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private IntegralShopActivity target;

  /**
   * Views that get click listeners are kept in these fields so unbind can remove the listeners
   * later.
   */
  private View view7f080429;

  private View view7f080406;

  private View view7f080462;

  private View view7f080464;

  private View view7f080461;

  private View view7f080463;

  private View view7f080409;

  private View view7f08041f;

  private View view7f0801c5;

  @UiThread
  public IntegralShopActivity_ViewBinding(IntegralShopActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralShopActivity_ViewBinding(final IntegralShopActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing, and the quoted text names the field or method
    // in that error.
    target.layoutIntegralCateLog = Utils.findRequiredViewAsType(source, R.id.layout_integral_type, "field 'layoutIntegralCateLog'", LinearLayout.class);
    // tv_integral is both a field and a click target, so the same view is cast, stored and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_integral, "field 'tvIntegral' and method 'toIntegralRecord'");
    target.tvIntegral = Utils.castView(view, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    view7f080429 = view;
    // The debouncing listener passes a tap on only after filtering out taps repeated in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toIntegralRecord(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // All five range buttons forward to the single onClick, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onClick'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    view7f080406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_value_1_50, "field 'tvValue1_50' and method 'onClick'");
    target.tvValue1_50 = Utils.castView(view, R.id.tv_value_1_50, "field 'tvValue1_50'", TextView.class);
    view7f080462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_value_51_100, "field 'tvValue51_100' and method 'onClick'");
    target.tvValue51_100 = Utils.castView(view, R.id.tv_value_51_100, "field 'tvValue51_100'", TextView.class);
    view7f080464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_value_101_200, "field 'tvValue101_200' and method 'onClick'");
    target.tvValue101_200 = Utils.castView(view, R.id.tv_value_101_200, "field 'tvValue101_200'", TextView.class);
    view7f080461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_value_200, "field 'tvValue200' and method 'onClick'");
    target.tvValue200 = Utils.castView(view, R.id.tv_value_200, "field 'tvValue200'", TextView.class);
    view7f080463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutValue = Utils.findRequiredViewAsType(source, R.id.layout_value, "field 'layoutValue'", LinearLayout.class);
    target.tvScoreExpired = Utils.findRequiredViewAsType(source, R.id.tv_score_expired, "field 'tvScoreExpired'", TextView.class);
    // These three ids only carry click handlers, so no field on the target is set for them.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'goback'");
    view7f080409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goback(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exchange_record, "method 'toExchangeRecord'");
    view7f08041f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toExchangeRecord(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_role, "method 'toIntegralRole'");
    view7f0801c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toIntegralRole(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralShopActivity target = this.target;
    // A second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field references are nulled so the activity no longer holds the views after unbinding.
    target.layoutIntegralCateLog = null;
    target.tvIntegral = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.tvAll = null;
    target.tvValue1_50 = null;
    target.tvValue51_100 = null;
    target.tvValue101_200 = null;
    target.tvValue200 = null;
    target.layoutValue = null;
    target.tvScoreExpired = null;

    // Removing the listeners from the stored views also drops their references to the activity.
    view7f080429.setOnClickListener(null);
    view7f080429 = null;
    view7f080406.setOnClickListener(null);
    view7f080406 = null;
    view7f080462.setOnClickListener(null);
    view7f080462 = null;
    view7f080464.setOnClickListener(null);
    view7f080464 = null;
    view7f080461.setOnClickListener(null);
    view7f080461 = null;
    view7f080463.setOnClickListener(null);
    view7f080463 = null;
    view7f080409.setOnClickListener(null);
    view7f080409 = null;
    view7f08041f.setOnClickListener(null);
    view7f08041f = null;
    view7f0801c5.setOnClickListener(null);
    view7f0801c5 = null;
  }
}
