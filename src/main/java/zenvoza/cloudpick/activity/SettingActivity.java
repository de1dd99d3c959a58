/*
 * Reads the two message settings from the server at start and shows each as an on/off image. Each
 * setting has a flag holding the last value the server accepted. A tap sends the opposite of that
 * flag and changes the flag and the image only after the server answers ok, so a failed update
 * leaves both unchanged. The screen also checks for a newer app version, shows and clears the
 * cache size, and opens the payment, language and pattern-lock screens.
 */
package zenvoza.cloudpick.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.controller.SettingController;
import zenvoza.cloudpick.controller.VersionController;
import zenvoza.cloudpick.model.NotificationBean;
import zenvoza.cloudpick.model.VersionData;
import zenvoza.cloudpick.utils.CacheUtil;
import zenvoza.cloudpick.utils.SpUtils;
import zenvoza.cloudpick.utils.Tools;
import zenvoza.cloudpick.widget.NewAppVersionDialog;

/**
 * Settings: notification and marketing messages, payment methods, app version, cache, language
 * and the pattern lock.
 */
public class SettingActivity extends BaseActivity {

    /**
     * argsKey of each user setting on the server.
     */
    public static final String ARGS_KEY_NOTIFICATION = "sms_notification";
    public static final String ARGS_KEY_MARKETING = "marketing_notification";

    /**
     * Request code for drawing the stored pattern before a new one is set.
     */
    private static final int REQUEST_VERIFY_LOCK = 1;

    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.sw_notification)
    ImageView sw_notification;
    @BindView(R.id.sw_marketing)
    ImageView sw_marketing;
    @BindView(R.id.ll_notification)
    LinearLayout ll_notification;
    @BindView(R.id.new_version_mark)
    TextView new_version_mark;
    @BindView(R.id.tvCacheSize)
    TextView tvCacheSize;
    @BindView(R.id.layout_lock)
    LinearLayout layoutLock;
    @BindView(R.id.llLanguageRoot)
    LinearLayout llLanguageRoot;

    private SettingController controller;
    private VersionController versionController;
    /**
     * Last value the server confirmed. It is false until the query answers.
     */
    private boolean notificationOn;
    private boolean marketingOn;

    public static Intent newIntent(Context context) {
        return new Intent(context, SettingActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initCommonToolbar(R.string.title_setting, true);
        controller = new SettingController(mActivity);
        versionController = new VersionController(mActivity);
        tv_version.setText(VersionData.getVersion(this));
        // The cache size is read once here, and again after each clear.
        tvCacheSize.setText(CacheUtil.getTotalCacheSize(this));
    }

    @Override
    protected void initData() {
        super.initData();
        // The two queries run independently. A failed query leaves its flag false and its image as
        // the layout set it.
        controller.queryNotication(ARGS_KEY_NOTIFICATION, new SettingController.NotificationAction() {
            @Override
            public void ok(NotificationBean result) {
                notificationOn = isOn(result);
                showSwitch(sw_notification, notificationOn);
            }

            @Override
            public void failure() {
            }
        });
        controller.queryNotication(ARGS_KEY_MARKETING, new SettingController.NotificationAction() {
            @Override
            public void ok(NotificationBean result) {
                marketingOn = isOn(result);
                showSwitch(sw_marketing, marketingOn);
            }

            @Override
            public void failure() {
            }
        });
        // Only the new-version mark is updated here. The update dialog appears only after a tap.
        versionController.checkVersion(false, versionData ->
                new_version_mark.setVisibility(versionData.hasHigherVersion(this) ? View.VISIBLE : View.GONE));
    }

    /**
     * A user who never changed a setting has it on.
     */
    private boolean isOn(NotificationBean bean) {
        // A missing DTO counts as on, and so does any value except "false" in any case. For
        // example, "FALSE" gives off, but "0" gives on.
        return bean.getUserSettingsDTO() == null || !"false".equalsIgnoreCase(bean.getUserSettingsDTO().getArgsValue());
    }

    private void showSwitch(ImageView view, boolean on) {
        view.setImageResource(on ? R.drawable.on : R.drawable.off);
    }

    @OnClick(R.id.sw_notification)
    void toggleNotificationStatus(View view) {
        // Computed from the confirmed flag, so repeated taps before a reply all send the same
        // value.
        boolean value = !notificationOn;
        controller.updateNotication(ARGS_KEY_NOTIFICATION, value, new SettingController.NotificationAction() {
            @Override
            public void ok(NotificationBean result) {
                // The flag takes the sent value only after the server accepts it.
                notificationOn = value;
                showSwitch(sw_notification, notificationOn);
            }

            @Override
            public void failure() {
            }
        });
    }

    @OnClick(R.id.sw_marketing)
    void sw_marketing(View view) {
        // Same flow as the notification switch, for the marketing setting.
        boolean value = !marketingOn;
        controller.updateNotication(ARGS_KEY_MARKETING, value, new SettingController.NotificationAction() {
            @Override
            public void ok(NotificationBean result) {
                marketingOn = value;
                showSwitch(sw_marketing, marketingOn);
            }

            @Override
            public void failure() {
            }
        });
    }

    @OnClick(R.id.btn_payment_config)
    void btnPaymentConfigClick(View view) {
        startActivity(PaymentActivity.newIntent(this));
    }

    @OnClick(R.id.ll_version_update)
    void updateVersion(View view) {
        versionController.checkVersion(true, versionData -> {
            // A manual check either offers the new version in a dialog or says the app is current.
            if (versionData.hasHigherVersion(this)) {
                new NewAppVersionDialog(this, versionData).show();
            } else {
                Tools.ToastMessage(mActivity, R.string.latest_version);
            }
        });
    }

    @OnClick(R.id.llClearCache)
    void clearCache(View view) {
        // The size is recomputed after clearing rather than assumed to be zero.
        CacheUtil.clearAllCache(this);
        tvCacheSize.setText(CacheUtil.getTotalCacheSize(this));
        Tools.ToastMessage(mActivity, R.string.cache_cleared);
    }

    @OnClick(R.id.llLanguage)
    void changeLanguage(View view) {
        startActivity(LanguageSettingActivity.newIntent(this));
    }

    /**
     * Sets a new pattern; a stored pattern must be drawn first.
     */
    @OnClick(R.id.llLock)
    void updateLock(View view) {
        // An empty or absent stored pattern skips verification.
        if (TextUtils.isEmpty(SpUtils.getStringDefString(LockActivity.LOCK, ""))) {
            startLockActivity(2);
        } else {
            // Verification is started for a result, so that onActivityResult can follow it with
            // status 2.
            startActivityForResult(new Intent(this, LockActivity.class).putExtra("status", 1), REQUEST_VERIFY_LOCK);
        }
    }

    private void startLockActivity(int status) {
        startActivity(new Intent(this, LockActivity.class).putExtra("status", status));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful verification leads on; a cancel or any other result does nothing.
        if (requestCode == REQUEST_VERIFY_LOCK && resultCode == RESULT_OK) {
            startLockActivity(2);
        }
    }
}
