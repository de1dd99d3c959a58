/*
 * Wires an order detail screen: views under a root are stored in OrderDetailActivity fields, and
 * five clickable views get debounced listeners that call the activity's btnOrderAppealClick,
 * toPay, receipt and copy methods. Two colours and a string are also read once from resources.
 * unbind reverses this: it nulls every view field and clears each listener through the private
 * view references kept for that purpose.
 */
package zenvoza.cloudpick.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import zenvoza.cloudpick.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a non-null value means the bindings are still live.
   */
  private OrderDetailActivity target;

  /**
   * Kept apart from the activity field so unbind can still reach the view and clear its listener.
   */
  private View viewTvFeedback;

  private View viewTvFeedbackClick;

  private View viewTvGo2Pay;

  /**
   * tvReceipt has no field on the activity, so this is the only reference unbind can use to clear
   * its listener.
   */
  private View viewTvReceipt;

  /**
   * Same for flCopy, which is bound only for its click handler.
   */
  private View viewFlCopy;

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Field names and IDs differ in places; for example, tv_orderId is bound to R.id.tvOrderId.
    // Renaming either side requires changing this line.
    target.tv_orderId = Utils.findRequiredViewAsType(source, R.id.tvOrderId, "field 'tv_orderId'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tvOrderTime, "field 'tv_date'", TextView.class);
    target.tv_orderAmount = Utils.findRequiredViewAsType(source, R.id.tvOrderAmount, "field 'tv_orderAmount'", TextView.class);
    target.tv_orderOrgnAmount = Utils.findRequiredViewAsType(source, R.id.tvOrgnAmount, "field 'tv_orderOrgnAmount'", TextView.class);
    target.tvCouponAmount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_amount, "field 'tvCouponAmount'", TextView.class);
    // tvFeedback and tvFeedbackClick both call btnOrderAppealClick, and the handler receives
    // whichever view was clicked.
    view = Utils.findRequiredView(source, R.id.tvFeedback, "field 'btn_order_appeal' and method 'btnOrderAppealClick'");
    target.btn_order_appeal = Utils.castView(view, R.id.tvFeedback, "field 'btn_order_appeal'", TextView.class);
    viewTvFeedback = view;
    // DebouncingOnClickListener drops further clicks until a reset posted to the main thread runs,
    // so a fast double tap calls the handler once. That flag is shared by all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnOrderAppealClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFeedbackClick, "field 'tvFeedbackClick' and method 'btnOrderAppealClick'");
    target.tvFeedbackClick = Utils.castView(view, R.id.tvFeedbackClick, "field 'tvFeedbackClick'", TextView.class);
    viewTvFeedbackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnOrderAppealClick(clicked);
      }
    });
    target.tvCardPrice = Utils.findRequiredViewAsType(source, R.id.tvCardPrice, "field 'tvCardPrice'", TextView.class);
    target.tvCardTypeName = Utils.findRequiredViewAsType(source, R.id.tvCardTypeName, "field 'tvCardTypeName'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.llAll, "field 'llAll'", LinearLayout.class);
    target.tv_orderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'tv_orderStatus'", TextView.class);
    // refreshLayout is bound to R.id.layout_msg, which must be a SmartRefreshLayout; any other
    // view type fails the cast at bind time.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_msg, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llOrderDiscountContainer = Utils.findRequiredViewAsType(source, R.id.llContainer, "field 'llOrderDiscountContainer'", LinearLayout.class);
    // The view with ID rlCouponAmount must be a LinearLayout, while rlPaidby below must be a
    // RelativeLayout; changing either view's type needs a matching change here.
    target.rlCouponAmount = Utils.findRequiredViewAsType(source, R.id.rlCouponAmount, "field 'rlCouponAmount'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvGo2Pay, "field 'tvGo2Pay' and method 'toPay'");
    target.tvGo2Pay = Utils.castView(view, R.id.tvGo2Pay, "field 'tvGo2Pay'", TextView.class);
    viewTvGo2Pay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toPay(clicked);
      }
    });
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.tvPaidName = Utils.findRequiredViewAsType(source, R.id.tvPaidName, "field 'tvPaidName'", TextView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tvCopy, "field 'tvCopy'", TextView.class);
    target.layoutCombo = Utils.findRequiredViewAsType(source, R.id.layout_combo, "field 'layoutCombo'", LinearLayout.class);
    target.llUENGST = Utils.findRequiredViewAsType(source, R.id.llUENGST, "field 'llUENGST'", LinearLayout.class);
    target.llCardType = Utils.findRequiredViewAsType(source, R.id.llCardType, "field 'llCardType'", LinearLayout.class);
    // vUENGST and vAddress are fetched as plain View with no cast, so any view type is accepted.
    target.vUENGST = Utils.findRequiredView(source, R.id.vUENGST, "field 'vUENGST'");
    target.vAddress = Utils.findRequiredView(source, R.id.vAddress, "field 'vAddress'");
    target.tvDetailStoreName = Utils.findRequiredViewAsType(source, R.id.tvDetailStoreName, "field 'tvDetailStoreName'", TextView.class);
    target.tvDetailAddress = Utils.findRequiredViewAsType(source, R.id.tvDetailAddress, "field 'tvDetailAddress'", TextView.class);
    target.tvDetailUEN = Utils.findRequiredViewAsType(source, R.id.tvDetailUEN, "field 'tvDetailUEN'", TextView.class);
    target.tvDetailOrderId = Utils.findRequiredViewAsType(source, R.id.tvDetailOrderId, "field 'tvDetailOrderId'", TextView.class);
    target.tvDetailTax = Utils.findRequiredViewAsType(source, R.id.tvDetailTax, "field 'tvDetailTax'", TextView.class);
    target.tvPaidbyPrice = Utils.findRequiredViewAsType(source, R.id.tvPaidbyPrice, "field 'tvPaidbyPrice'", TextView.class);
    target.rlPaidby = Utils.findRequiredViewAsType(source, R.id.rlPaidby, "field 'rlPaidby'", RelativeLayout.class);
    target.tvPaidby = Utils.findRequiredViewAsType(source, R.id.tvPaidby, "field 'tvPaidby'", TextView.class);
    target.btn_order_status = Utils.findRequiredViewAsType(source, R.id.btn_order_status, "field 'btn_order_status'", TextView.class);
    target.ivDetailIco = Utils.findRequiredViewAsType(source, R.id.ivDetailIco, "field 'ivDetailIco'", ImageView.class);
    // The description lists only the method because tvReceipt has no activity field; the view is
    // reachable only through viewTvReceipt.
    view = Utils.findRequiredView(source, R.id.tvReceipt, "method 'receipt'");
    viewTvReceipt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.receipt(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.flCopy, "method 'copy'");
    viewFlCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.copy(clicked);
      }
    });

    // Resources come from the root view's context; ContextCompat.getColor reads each colour from
    // that context and uses its theme where the API level supports it.
    Context context = source.getContext();
    Resources res = context.getResources();
    // These int colours and the string are plain values, not views, so unbind leaves them set.
    target.colorDarkBlack = ContextCompat.getColor(context, R.color.colorDarkBlack);
    target.colorDarkGrey = ContextCompat.getColor(context, R.color.colorDarkGrey);
    target.yuan = res.getString(R.string.yuan);
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first makes any later unbind throw, so each binding is released only once.
    this.target = null;

    // Every field given a view in the constructor must also be nulled here, or the activity keeps
    // a reference to its old view tree.
    target.tv_orderId = null;
    target.tv_date = null;
    target.tv_orderAmount = null;
    target.tv_orderOrgnAmount = null;
    target.tvCouponAmount = null;
    target.btn_order_appeal = null;
    target.tvFeedbackClick = null;
    target.tvCardPrice = null;
    target.tvCardTypeName = null;
    target.rv = null;
    target.llAll = null;
    target.tv_orderStatus = null;
    target.refreshLayout = null;
    target.llOrderDiscountContainer = null;
    target.rlCouponAmount = null;
    target.tvGo2Pay = null;
    target.tvOldPrice = null;
    target.tvPaidName = null;
    target.tvCopy = null;
    target.layoutCombo = null;
    target.llUENGST = null;
    target.llCardType = null;
    target.vUENGST = null;
    target.vAddress = null;
    target.tvDetailStoreName = null;
    target.tvDetailAddress = null;
    target.tvDetailUEN = null;
    target.tvDetailOrderId = null;
    target.tvDetailTax = null;
    target.tvPaidbyPrice = null;
    target.rlPaidby = null;
    target.tvPaidby = null;
    target.btn_order_status = null;
    target.ivDetailIco = null;

    // Listeners are removed through the saved views because the activity's fields were nulled
    // above, and viewTvReceipt and viewFlCopy have no activity field at all.
    viewTvFeedback.setOnClickListener(null);
    viewTvFeedback = null;
    viewTvFeedbackClick.setOnClickListener(null);
    viewTvFeedbackClick = null;
    viewTvGo2Pay.setOnClickListener(null);
    viewTvGo2Pay = null;
    viewTvReceipt.setOnClickListener(null);
    viewTvReceipt = null;
    viewFlCopy.setOnClickListener(null);
    viewFlCopy = null;
  }
}
