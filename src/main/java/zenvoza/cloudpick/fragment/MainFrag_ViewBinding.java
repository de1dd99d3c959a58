/*
 * Binds the main fragment's layout to its fields and click handlers. The constructor finds each
 * view in the source hierarchy and stores it on the fragment. For each clickable view it also
 * keeps a private reference and attaches a debouncing listener that forwards to a fragment method.
 * unbind undoes all of this and can run only once, because it clears target first. ButterKnife's
 * Utils lookups throw when a required id is missing or has the wrong type, so the layout must
 * contain every id used here.
 */
package zenvoza.cloudpick.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;
import com.youth.banner.Banner;

import zenvoza.cloudpick.R;

public class MainFrag_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; it is set from construction until unbind, and a null value
   * marks the binding as already released.
   */
  private MainFrag target;

  /**
   * These views are kept only so unbind can detach the listeners attached in the constructor; each
   * is set once and nulled in unbind.
   */
  private View btnNetworkErrorView;
  private View tvMessageView;
  private View tvOptionView;
  private View llGuidView;
  private View llCouponView;
  private View llFeedbackView;
  private View llScanView;
  private View ivMainQueryView;
  private View llFaceView;

  public MainFrag_ViewBinding(final MainFrag target, View source) {
    this.target = target;

    // findRequiredViewAsType does the lookup and the type check in one step; the quoted text is
    // used only in the error message when the view is absent or of another type.
    target.avi_loading = Utils.findRequiredViewAsType(source, R.id.avi_loading, "field 'avi_loading'", AVLoadingIndicatorView.class);
    target.ll_qrcode = Utils.findRequiredViewAsType(source, R.id.ll_qrcode, "field 'll_qrcode'", LinearLayout.class);
    target.ll_options = Utils.findRequiredViewAsType(source, R.id.ll_options, "field 'll_options'", LinearLayout.class);
    target.ll_msg_qrcode_error = Utils.findRequiredViewAsType(source, R.id.ll_msg_qrcode_error, "field 'll_msg_qrcode_error'", LinearLayout.class);
    target.img_qr_code = Utils.findRequiredViewAsType(source, R.id.img_qr_code, "field 'img_qr_code'", ImageView.class);
    target.rlQrCode = Utils.findRequiredViewAsType(source, R.id.rl_qrcode, "field 'rlQrCode'", RelativeLayout.class);
    View view;
    // A view that is both a field and a click target is found once as a plain View and then cast,
    // so the fragment field and the saved listener reference point to the same instance.
    view = Utils.findRequiredView(source, R.id.btn_network_error, "field 'btn_network_error' and method 'btn_network_error_click'");
    target.btn_network_error = Utils.castView(view, R.id.btn_network_error, "field 'btn_network_error'", Button.class);
    btnNetworkErrorView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession and passes the
    // clicked view to btn_network_error_click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_network_error_click(p0);
      }
    });
    // tv_message shares its handler with tv_option, so tv_option_click receives either view and
    // has to use its argument to tell them apart.
    view = Utils.findRequiredView(source, R.id.tv_message, "field 'tv_message' and method 'tv_option_click'");
    target.tv_message = Utils.castView(view, R.id.tv_message, "field 'tv_message'", TextView.class);
    tvMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_option_click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_option, "field 'tv_option' and method 'tv_option_click'");
    target.tv_option = Utils.castView(view, R.id.tv_option, "field 'tv_option'", TextView.class);
    tvOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_option_click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llGuid, "field 'llGuid' and method 'guide'");
    target.llGuid = Utils.castView(view, R.id.llGuid, "field 'llGuid'", LinearLayout.class);
    llGuidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guide(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCoupon, "field 'llCoupon' and method 'toCouponAct'");
    target.llCoupon = Utils.castView(view, R.id.llCoupon, "field 'llCoupon'", LinearLayout.class);
    llCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCouponAct(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llFeedback, "field 'llFeedback' and method 'feedBack'");
    target.llFeedback = Utils.castView(view, R.id.llFeedback, "field 'llFeedback'", LinearLayout.class);
    llFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llScan, "field 'llScan' and method 'scan'");
    target.llScan = Utils.castView(view, R.id.llScan, "field 'llScan'", LinearLayout.class);
    llScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scan(p0);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ivMainQuery, "field 'ivMainQuery' and method 'queryClick'");
    target.ivMainQuery = Utils.castView(view, R.id.ivMainQuery, "field 'ivMainQuery'", ImageView.class);
    ivMainQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.queryClick(p0);
      }
    });
    target.refresh_conetnt = Utils.findRequiredViewAsType(source, R.id.refresh_conetnt, "field 'refresh_conetnt'", TextView.class);
    // llFace is looked up only for its click handler; the fragment gets no field for it, but
    // llFaceView keeps the view so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.llFace, "method 'face'");
    llFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.face(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local before the field is cleared, so a repeated unbind finds null and
    // throws instead of nulling the fields twice.
    MainFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every fragment field set in the constructor is nulled, so the fragment holds no views after
    // its layout is torn down.
    target.avi_loading = null;
    target.ll_qrcode = null;
    target.ll_options = null;
    target.ll_msg_qrcode_error = null;
    target.img_qr_code = null;
    target.rlQrCode = null;
    target.btn_network_error = null;
    target.tv_message = null;
    target.tv_option = null;
    target.llGuid = null;
    target.llCoupon = null;
    target.llFeedback = null;
    target.llScan = null;
    target.banner = null;
    target.rv = null;
    target.refresh = null;
    target.ivMainQuery = null;
    target.refresh_conetnt = null;

    // Removing each listener releases the anonymous listener objects, which capture the fragment;
    // otherwise the views would keep the fragment reachable.
    btnNetworkErrorView.setOnClickListener(null);
    btnNetworkErrorView = null;
    tvMessageView.setOnClickListener(null);
    tvMessageView = null;
    tvOptionView.setOnClickListener(null);
    tvOptionView = null;
    llGuidView.setOnClickListener(null);
    llGuidView = null;
    llCouponView.setOnClickListener(null);
    llCouponView = null;
    llFeedbackView.setOnClickListener(null);
    llFeedbackView = null;
    llScanView.setOnClickListener(null);
    llScanView = null;
    ivMainQueryView.setOnClickListener(null);
    ivMainQueryView = null;
    llFaceView.setOnClickListener(null);
    llFaceView = null;
  }
}
