/*
 * Connects IntegralProductActivity to its layout. The constructor fills each bound view field by
 * id and throws if a view is missing or of another type. It also installs debounced click
 * listeners that call exchange() and goback(), and unbind clears the fields and listeners once.
 * The one-argument constructor searches the activity's decor view, so the lookups can only succeed
 * after the content view is set.
 */
package zenvoza.cloudpick.activity.integral;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenvoza.cloudpick.R;

public class IntegralProductActivity_ViewBinding implements Unbinder {
  private IntegralProductActivity target;

  private View view2131231774;

  private View view2131231753;

  @UiThread
  public IntegralProductActivity_ViewBinding(IntegralProductActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralProductActivity_ViewBinding(IntegralProductActivity target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.tvProductDesc = Utils.findRequiredViewAsType(source, R.id.tv_product_desc, "field 'tvProductDesc'", TextView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSurplus = Utils.findRequiredViewAsType(source, R.id.tv_surplus, "field 'tvSurplus'", TextView.class);
    // tv_exchange is both a field and a click target, so it is found once and cast, and the same
    // view gets the exchange listener.
    view = Utils.findRequiredView(source, R.id.tv_exchange, "field 'tvExchange' and method 'exchange'");
    target.tvExchange = Utils.castView(view, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
    view2131231774 = view;
    // exchange() receives this same view and reads its enabled state, which initData clears when
    // stock runs out.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exchange(p0);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvTitleDesc = Utils.findRequiredViewAsType(source, R.id.tv_title_desc, "field 'tvTitleDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'goback'");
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
    IntegralProductActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvProductDesc = null;
    target.tvProductName = null;
    target.tvIntegral = null;
    target.tvTitle = null;
    target.tvSurplus = null;
    target.tvExchange = null;
    target.tvContent = null;
    target.ivImage = null;
    target.tvTitleDesc = null;

    // Listeners are removed through the kept view references, since the activity fields were just
    // set to null.
    view2131231774.setOnClickListener(null);
    view2131231774 = null;
    view2131231753.setOnClickListener(null);
    view2131231753 = null;
  }
}
