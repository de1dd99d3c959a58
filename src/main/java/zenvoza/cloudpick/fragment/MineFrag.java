/*
 * Fills the "Mine" tab and reloads it each time the tab becomes visible. The cached mobile number
 * is shown at once; MineController's reply then replaces it with the nickname and avatar, and the
 * feedback list is summed into the unread badge. The click handlers open other screens. Sign-out
 * confirms first, then logs out through the same controller, opens login and finishes the host
 * activity. The face entry reaches getUserFace either directly or, after a permission request,
 * from onRequestPermissionsResult; it reads a cached HAS_FACE flag before asking the server.
 */
package zenvoza.cloudpick.fragment;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.activity.BindedCardActivity;
import zenvoza.cloudpick.activity.CameraActivity;
import zenvoza.cloudpick.activity.CouponActivity;
import zenvoza.cloudpick.activity.FaceListActivity;
import zenvoza.cloudpick.activity.FeedbackListActivity;
import zenvoza.cloudpick.activity.GuideActivity;
import zenvoza.cloudpick.activity.LoginActivity;
import zenvoza.cloudpick.activity.SettingActivity;
import zenvoza.cloudpick.activity.UserCardListActivity;
import zenvoza.cloudpick.activity.WebviewAct;
import zenvoza.cloudpick.base.BaseFragment;
import zenvoza.cloudpick.controller.FeedbackListController;
import zenvoza.cloudpick.controller.MineController;
import zenvoza.cloudpick.controller.SettingController;
import zenvoza.cloudpick.model.FeedbackListBean;
import zenvoza.cloudpick.model.User;
import zenvoza.cloudpick.utils.AppData;
import zenvoza.cloudpick.utils.CheckPermissionUtils;
import zenvoza.cloudpick.utils.Constants;
import zenvoza.cloudpick.utils.ImageLoaderWrapper;

/**
 * "Mine" tab: the user's name and avatar, the unread feedback replies, and the links to the
 * user's other screens.
 */
public class MineFrag extends BaseFragment {

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.img_avatar)
    ImageView img_avatar;
    @BindView(R.id.tvUnread)
    TextView tvUnread;

    /**
     * Set in initWidget; loadUserInfo and the sign-out confirm use it, so initWidget must have run
     * before either.
     */
    private MineController controller;

    /**
     * The bundle is empty: the tab takes no arguments, and everything is loaded when it becomes
     * visible.
     */
    public static Fragment newInstance() {
        Bundle bundle = new Bundle();
        Fragment fragment = new MineFrag();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_mine;
    }

    @Override
    protected void initWidget() {
        controller = new MineController(hostActivity);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Runs on every show, so a nickname or avatar changed on another screen, or a new feedback
        // reply, appears when the user returns.
        loadUserInfo();
        loadUnread();
    }

    private void loadUserInfo() {
        // The locally stored mobile number fills the name until the server reply arrives, so the
        // field is never blank meanwhile.
        tv_name.setText(User.getUser().getMobile());
        controller.getUserInfo(userInfo -> {
            // The reply can arrive after the view is gone, when the bound field is null; returning
            // skips the update.
            if (tv_name == null) {
                return;
            }
            // A null or empty nickname falls back to the mobile number, e.g. nickName "" with
            // mobile "555123" shows "555123".
            tv_name.setText(TextUtils.isEmpty(userInfo.nickName) ? userInfo.mobile : userInfo.nickName);
            // Without a picture URL the avatar keeps whatever the layout or an earlier load put
            // there.
            if (!TextUtils.isEmpty(userInfo.picUrl)) {
                ImageLoaderWrapper.displayImage(getContext(), img_avatar, userInfo.picUrl);
            }
        });
    }

    /**
     * Adds up the unread replies over the user's feedback.
     */
    private void loadUnread() {
        new FeedbackListController(hostActivity).getFeedbackList(false, new FeedbackListController.FeedbackListAction() {
            @Override
            public void ok(FeedbackListBean bean) {
                if (tvUnread == null) {
                    return;
                }
                // Counts are strings and are summed one by one, e.g. "2", "" and "3" give 5,
                // because the empty one fails to parse and is skipped.
                int unread = 0;
                if (bean.getFeedbackList() != null) {
                    for (FeedbackListBean.FeedbackBean item : bean.getFeedbackList()) {
                        try {
                            unread += Integer.parseInt(item.getUnreadMsgCount());
                        } catch (NumberFormatException e) {
                            // a missing count is no unread reply
                        }
                    }
                }
                tvUnread.setText(String.valueOf(unread));
                // A total of zero hides the badge instead of showing "0".
                tvUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            }

            // A failed load leaves the badge as it last was.
            @Override
            public void fail() {
            }
        });
    }

    @OnClick(R.id.llFeedback)
    void btnFeedbackClick(View view) {
        startActivity(FeedbackListActivity.newIntent(getContext()));
    }

    @OnClick(R.id.llSetting)
    void settingClick(View view) {
        startActivity(SettingActivity.newIntent(getContext()));
    }

    @OnClick(R.id.llCoupon)
    void couponClick(View view) {
        startActivity(CouponActivity.newIntent(getContext()));
    }

    @OnClick(R.id.llCard)
    void toUserCard(View view) {
        startActivity(UserCardListActivity.newIntent(getContext()));
    }

    @OnClick(R.id.llGuid)
    void guideClick(View view) {
        startActivity(GuideActivity.newIntent(getContext()));
    }

    @OnClick(R.id.llBankCard)
    void toBank(View view) {
        startActivity(BindedCardActivity.newIntent(getContext()));
    }

    @OnClick(R.id.llPP)
    void toPrivacyPolicy(View view) {
        startActivity(WebviewAct.newIntent(getContext(), Constants.WEB_PP, getString(R.string.privacy_policy)));
    }

    @OnClick(R.id.llTC)
    void toTermsConditions(View view) {
        startActivity(WebviewAct.newIntent(getContext(), Constants.WEB_TC, getString(R.string.terms_conditions)));
    }

    @OnClick(R.id.tvSignOut)
    void signoutClick(View view) {
        // The confirm listener runs only on the OK button; cancel has no listener and just closes
        // the popup.
        new XPopup.Builder(hostActivity).asConfirm(getString(R.string.prompt),
                getString(R.string.sign_out_confirm),
                getString(R.string.cancel),
                getString(R.string.ok),
                () -> controller.logout(() -> {
                    // Login opens only once logout has succeeded, and the host is finished so Back
                    // cannot return to this signed-out tab.
                    startActivity(LoginActivity.newIntent(getContext(), false));
                    hostActivity.finish();
                }),
                null,
                false).show();
    }

    /**
     * Face entry, as on the home tab: with the camera allowed, the face list when the user has a
     * face, otherwise the camera to take one.
     */
    @OnClick(R.id.llFace)
    void face(View view) {
        // The returned array holds the permissions still missing, so an empty one means the face
        // flow can start at once.
        String[] permissions = CheckPermissionUtils.checkPermission(hostActivity);
        if (permissions.length == 0) {
            getUserFace();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, Constants.REQUEST_CODE_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, so the flow continues when the first requested
        // permission was granted.
        if (requestCode == Constants.REQUEST_CODE_CAMERA && grantResults != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getUserFace();
        }
    }

    private void getUserFace() {
        // A true cached flag skips the server call; a false or absent one still asks the server,
        // so a face added elsewhere is found.
        if (AppData.getAppData().getAsBoolean(Constants.HAS_FACE)) {
            startActivity(FaceListActivity.newInstance(hostActivity));
            return;
        }
        new SettingController(hostActivity).getUserFace(resultBean -> {
            // A null or empty data list means no face yet. The answer is cached, then the face
            // list or the camera opens to add one.
            boolean hasFace = resultBean.getData() != null && resultBean.getData().size() > 0;
            AppData.getAppData().put(Constants.HAS_FACE, hasFace);
            startActivity(hasFace ? FaceListActivity.newInstance(hostActivity) : CameraActivity.newInstance(hostActivity));
        });
    }
}
