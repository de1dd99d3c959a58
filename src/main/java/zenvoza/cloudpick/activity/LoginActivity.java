/*
 * Login screen that also decides where the app starts. With autoLogin, the default, and a
 * still-valid stored login, it opens the main screen at once; otherwise it shows the form. The
 * form asks LoginController for an SMS code, then logs in with the number, code, dialling code and
 * notification choice. A CountDownTimer blocks new code requests for a minute, and updateButtons
 * enables the two buttons after every text change and timer end.
 */
package zenvoza.cloudpick.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.controller.LoginController;
import zenvoza.cloudpick.model.BaseAction;
import zenvoza.cloudpick.model.User;
import zenvoza.cloudpick.utils.Constants;
import zenvoza.cloudpick.utils.SpUtils;
import zenvoza.cloudpick.utils.Tools;

/**
 * Start screen: log in with a phone number and an SMS code. A stored login that has not expired
 * skips the form and opens the main screen.
 */
public class LoginActivity extends BaseActivity {

    private static final String EXTRA_AUTO_LOGIN = "autoLogin";
    /**
     * Wait before another SMS code can be asked for.
     */
    private static final long SMS_INTERVAL = DateUtils.MINUTE_IN_MILLIS;

    @BindView(R.id.tvCaptcha)
    TextView btn_sendCaptcha;
    @BindView(R.id.tvLogin)
    TextView btn_login;
    @BindView(R.id.etMobile)
    EditText et_mobile;
    @BindView(R.id.etCaptcha)
    EditText et_captcha;
    @BindView(R.id.ivRegion)
    ImageView ivRegion;
    @BindView(R.id.llPannel)
    LinearLayout llContainer;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tvAgreementContext)
    TextView tvAgreementContext;
    @BindView(R.id.cbAgreement)
    CheckBox cbAgreement;
    @BindView(R.id.cbNotifacation)
    CheckBox cbNotifacation;

    private LoginController controller;
    /**
     * This is non-null only while the resend wait runs; sendSMS and updateButtons use it as the
     * sign that a code was just sent.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initWidget() {
        // An intent without the extra counts as autoLogin true, so a plain launch tries the stored
        // login first.
        if (getIntent().getBooleanExtra(EXTRA_AUTO_LOGIN, true)) {
            if (LoginController.isLoginValid()) {
                openMain(true);
                // This returns before the controller and views are set up, since the screen is
                // closing.
                return;
            }
        } else {
            // Sent here because the server refused the token (or the user signed out).
            User.getUser().logout();
        }
        controller = new LoginController(this);
        tvVersion.setText(getString(R.string.login_version, getVersionName()));
        // Sets the buttons for the fields' starting text, before any text change fires.
        updateButtons();
    }

    @Override
    protected void onDestroy() {
        // Cancels the running timer so its ticks stop touching this screen's views once it is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @OnClick(R.id.tvCaptcha)
    void sendSMS(View view) {
        String mobile = et_mobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            Tools.ToastMessage(this, R.string.login_mobile_empty);
            return;
        }
        // A second request is ignored while the one-minute wait runs.
        if (countDownTimer != null) {
            return;
        }
        // The countdown starts only once the controller reports success, so a failed request can
        // be retried at once.
        controller.sendSMS(mobile, getRegionCode(), new BaseAction() {
            @Override
            public void ok() {
                Tools.ToastMessage(mActivity, R.string.login_code_sent);
                startCountDown();
                et_captcha.requestFocus();
            }

            @Override
            public void fail(String msg) {
                Tools.ToastMessage(mActivity, msg);
            }
        });
    }

    @OnClick(R.id.tvLogin)
    void login(View view) {
        String mobile = et_mobile.getText().toString().trim();
        String code = et_captcha.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            Tools.ToastMessage(this, R.string.login_mobile_empty);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            Tools.ToastMessage(this, R.string.login_code_empty);
            return;
        }
        // The agreement box is checked after both fields, so an empty field is reported first.
        if (!cbAgreement.isChecked()) {
            Tools.ToastMessage(this, R.string.login_agreement_required);
            return;
        }
        controller.login(mobile, code, getRegionCode(), cbNotifacation.isChecked(), new BaseAction() {
            @Override
            public void ok() {
                // false means a fresh login skips the pattern lock check in openMain.
                openMain(false);
            }

            @Override
            public void fail(String msg) {
                Tools.ToastMessage(mActivity, msg);
            }
        });
    }

    @OnTextChanged(R.id.etMobile)
    void onMobileChanged(CharSequence s, int start, int before, int count) {
        updateButtons();
    }

    @OnTextChanged(R.id.etCaptcha)
    void onCaptchaChanged(CharSequence s, int start, int before, int count) {
        updateButtons();
    }

    @OnClick(R.id.ivRegion)
    void changeRegion(View view) {
        // The picked entry is shown as it is in tvCode; getRegionCode strips its plus sign later.
        final String[] codes = getResources().getStringArray(R.array.region_codes);
        new AlertDialog.Builder(this)
                .setTitle(R.string.login_region)
                .setItems(codes, (dialog, which) -> tvCode.setText(codes[which]))
                .show();
    }

    @OnClick(R.id.tv_agreement)
    void toAgreement(View view) {
        startActivity(WebviewAct.newIntent(this, Constants.WEB_TC, getString(R.string.login_terms)));
    }

    /**
     * The code can be asked for once a number is typed; login needs the number and the code.
     */
    private void updateButtons() {
        // The fields are trimmed, so fields made only of spaces keep both buttons off.
        boolean hasMobile = et_mobile.getText().toString().trim().length() > 0;
        boolean hasCode = et_captcha.getText().toString().trim().length() > 0;
        // The code button stays off during the wait, even when a number is typed.
        btn_sendCaptcha.setEnabled(hasMobile && countDownTimer == null);
        btn_login.setEnabled(hasMobile && hasCode);
    }

    private void startCountDown() {
        // Runs for one minute and ticks each second; each tick shows the whole seconds left, so
        // 59500 ms left shows 59 because the division truncates.
        countDownTimer = new CountDownTimer(SMS_INTERVAL, DateUtils.SECOND_IN_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                btn_sendCaptcha.setText(getString(R.string.login_resend_in, (int) (millisUntilFinished / DateUtils.SECOND_IN_MILLIS)));
            }

            @Override
            public void onFinish() {
                // Cleared before updateButtons so the code button can be enabled again.
                countDownTimer = null;
                btn_sendCaptcha.setText(R.string.login_get_code);
                updateButtons();
            }
        };
        countDownTimer.start();
        // Runs after countDownTimer is set, so the code button turns off at once.
        updateButtons();
    }

    /**
     * The dialling code shown, without its "+", e.g. "65".
     */
    private String getRegionCode() {
        // Removes every plus sign, not only a leading one, then the outer spaces.
        return tvCode.getText().toString().replace("+", "").trim();
    }

    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package leaves the version text blank instead of failing.
            return "";
        }
    }

    /**
     * Opens the main screen and closes this one. A stored login is checked against the pattern
     * lock first when one is set.
     */
    private void openMain(boolean storedLogin) {
        // The main screen starts first and the lock screen after it, so the lock sits on top of
        // the main screen.
        startActivity(MainActivity.newIntent(this, true, null));
        // A non-empty saved LOCK value means a pattern is set.
        if (storedLogin && !TextUtils.isEmpty(SpUtils.getStringDefString(LockActivity.LOCK, ""))) {
            Intent lock = new Intent(this, LockActivity.class);
            lock.putExtra("status", 1);
            lock.putExtra("HOME", true);
            startActivity(lock);
        }
        // Closing this screen stops back from returning to the login form.
        finish();
    }

    /**
     * @param autoLogin true to skip the form when a valid login is stored; false shows the form
     *                  and forgets the stored login (the server refused it)
     */
    public static Intent newIntent(Context context, boolean autoLogin) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_AUTO_LOGIN, autoLogin);
        return intent;
    }
}
