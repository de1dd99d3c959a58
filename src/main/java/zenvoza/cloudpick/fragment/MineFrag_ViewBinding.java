/*
 * Connects the profile fragment's layout to three display fields and ten click targets, each with
 * a debouncing listener that calls the matching fragment method. The constructor sets everything
 * up and unbind reverses it, clearing target first so the binding can be released only once. Every
 * view is required except llPP. llPP is looked up directly and may be absent, so its reference and
 * its listener exist only when the layout has it.
 */
package zenvoza.cloudpick.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenvoza.cloudpick.R;

public class MineFrag_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields and methods are bound here; null after unbind.
   */
  private MineFrag target;

  /**
   * Only the clickable views are kept here: the fragment has no fields for them, and unbind still
   * needs them to detach the listeners.
   */
  private View llFeedbackView;
  private View llSettingView;
  private View llCouponView;
  private View llCardView;
  private View llGuidView;
  private View llBankCardView;
  private View llPPView;
  private View llTCView;
  private View tvSignOutView;
  private View llFaceView;

  public MineFrag_ViewBinding(final MineFrag target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", ImageView.class);
    target.tvUnread = Utils.findRequiredViewAsType(source, R.id.tvUnread, "field 'tvUnread'", TextView.class);
    View view;
    // The required lookup throws if llFeedback is missing, naming btnFeedbackClick in the message;
    // the view only gets a listener and is not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.llFeedback, "method 'btnFeedbackClick'");
    llFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnFeedbackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSetting, "method 'settingClick'");
    llSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCoupon, "method 'couponClick'");
    llCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.couponClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCard, "method 'toUserCard'");
    llCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUserCard(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llGuid, "method 'guideClick'");
    llGuidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guideClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llBankCard, "method 'toBank'");
    llBankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBank(p0);
      }
    });
    // llPP uses findViewById instead of a required lookup, so a layout without that id binds
    // without error; llPPView then stays null and toPrivacyPolicy is never wired.
    view = source.findViewById(R.id.llPP);
    if (view != null) {
      llPPView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.toPrivacyPolicy(p0);
        }
      });
    }
    view = Utils.findRequiredView(source, R.id.llTC, "method 'toTermsConditions'");
    llTCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTermsConditions(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSignOut, "method 'signoutClick'");
    tvSignOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signoutClick(p0);
      }
    });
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
    MineFrag target = this.target;
    // A second unbind call fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.img_avatar = null;
    target.tvUnread = null;

    llFeedbackView.setOnClickListener(null);
    llFeedbackView = null;
    llSettingView.setOnClickListener(null);
    llSettingView = null;
    llCouponView.setOnClickListener(null);
    llCouponView = null;
    llCardView.setOnClickListener(null);
    llCardView = null;
    llGuidView.setOnClickListener(null);
    llGuidView = null;
    llBankCardView.setOnClickListener(null);
    llBankCardView = null;
    // This guard matches the optional lookup above: llPPView is null when the layout lacked llPP,
    // and calling setOnClickListener on it would throw.
    if (llPPView != null) {
      llPPView.setOnClickListener(null);
      llPPView = null;
    }
    llTCView.setOnClickListener(null);
    llTCView = null;
    tvSignOutView.setOnClickListener(null);
    tvSignOutView = null;
    llFaceView.setOnClickListener(null);
    llFaceView = null;
  }
}
