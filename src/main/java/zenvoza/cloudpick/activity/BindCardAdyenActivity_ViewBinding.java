/*
 * Binds BindCardAdyenActivity's annotated fields to the views under a root view, wires four clicks
 * to its methods, and clears them all in unbind. The one-argument constructor uses the window's
 * decor view as the root. Each lookup is required, so a missing id or a wrong view type throws
 * while binding. unbind works once: it clears target first, and a second call throws
 * IllegalStateException.
 */
package zenvoza.cloudpick.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;

import zenvoza.cloudpick.R;

public class BindCardAdyenActivity_ViewBinding implements Unbinder {
  private BindCardAdyenActivity target;

  /**
   * The views that carry click listeners are kept here so unbind can remove them; the activity has
   * no fields for llDate, llCvv or ivOpenClose.
   */
  private View tvBindView;

  private View llDateView;

  private View llCvvView;

  private View ivOpenCloseView;

  public BindCardAdyenActivity_ViewBinding(BindCardAdyenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindCardAdyenActivity_ViewBinding(final BindCardAdyenActivity target, View source) {
    this.target = target;

    View view;
    target.llPannel = Utils.findRequiredViewAsType(source, R.id.llPannel, "field 'llPannel'", LinearLayout.class);
    target.mEtCardNumber = Utils.findRequiredViewAsType(source, R.id.etCardNumber, "field 'mEtCardNumber'", EditText.class);
    target.tvNonsupport = Utils.findRequiredViewAsType(source, R.id.tvNonsupport, "field 'tvNonsupport'", TextView.class);
    target.mEtExpiry = Utils.findRequiredViewAsType(source, R.id.etExpiry, "field 'mEtExpiry'", EditText.class);
    target.mEtCvv = Utils.findRequiredViewAsType(source, R.id.etCvv, "field 'mEtCvv'", EditText.class);
    target.etHolderName = Utils.findRequiredViewAsType(source, R.id.etHolderName, "field 'etHolderName'", EditText.class);
    target.mEtAccountLabel = Utils.findRequiredViewAsType(source, R.id.etAccountLabel, "field 'mEtAccountLabel'", EditText.class);
    // tvBind is looked up once and then cast, because it both fills mTvBind and receives the
    // bindCard click.
    view = Utils.findRequiredView(source, R.id.tvBind, "field 'mTvBind' and method 'bindCard'");
    target.mTvBind = Utils.castView(view, R.id.tvBind, "field 'mTvBind'", SuperTextView.class);
    tvBindView = view;
    // A debouncing listener drops a click that arrives before the main loop has run again after
    // the previous one, so a double tap starts one bindCard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindCard(p0);
      }
    });
    target.etMonth = Utils.findRequiredViewAsType(source, R.id.etMonth, "field 'etMonth'", EditText.class);
    target.etYear = Utils.findRequiredViewAsType(source, R.id.etYear, "field 'etYear'", EditText.class);
    target.ivCamera = Utils.findRequiredViewAsType(source, R.id.ivCamera, "field 'ivCamera'", ImageView.class);
    target.tvSignMessage = Utils.findRequiredViewAsType(source, R.id.tvSignMessage, "field 'tvSignMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llDate, "method 'showDateDesc'");
    llDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDateDesc(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCvv, "method 'showCvvDesc'");
    llCvvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCvvDesc(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivOpenClose, "method 'openClose'");
    ivOpenCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openClose(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindCardAdyenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPannel = null;
    target.mEtCardNumber = null;
    target.tvNonsupport = null;
    target.mEtExpiry = null;
    target.mEtCvv = null;
    target.etHolderName = null;
    target.mEtAccountLabel = null;
    target.mTvBind = null;
    target.etMonth = null;
    target.etYear = null;
    target.ivCamera = null;
    target.tvSignMessage = null;

    // Removing the listeners stops the views from holding the activity through them after
    // unbinding.
    tvBindView.setOnClickListener(null);
    tvBindView = null;
    llDateView.setOnClickListener(null);
    llDateView = null;
    llCvvView.setOnClickListener(null);
    llCvvView = null;
    ivOpenCloseView.setOnClickListener(null);
    ivOpenCloseView = null;
  }
}
