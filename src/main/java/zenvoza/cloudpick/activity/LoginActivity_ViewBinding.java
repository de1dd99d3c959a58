/*
 * Binds the views of a login layout to fields of LoginActivity and routes their clicks and text
 * edits to its methods. The constructor looks up each view under a root view, casts it to the
 * expected widget type and assigns it to the activity. For every view that gets a listener, it
 * also keeps its own reference so the listener can be detached later. unbind clears the activity's
 * fields, removes those listeners and may be called only once.
 */
package zenvoza.cloudpick.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenvoza.cloudpick.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; set to null by unbind, which is how a repeated unbind is detected.
     */
    private LoginActivity target;

    /**
     * Kept so unbind can remove the click listener without going through the activity's fields,
     * which are nulled first.
     */
    private View view7f0803ae;

    private View view7f0803d8;

    private View view7f08010c;

    /**
     * The same watcher instance must be passed to removeTextChangedListener, so it is stored
     * instead of recreated.
     */
    private TextWatcher view7f08010cTextWatcher;

    private View view7f080104;

    private TextWatcher view7f080104TextWatcher;

    private View view7f080199;

    private View view7f080405;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be set on
        // the activity or the required-view lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // The description string only feeds the exception message thrown when the view is missing
        // or has the wrong type.
        view = Utils.findRequiredView(source, R.id.tvCaptcha, "field 'btn_sendCaptcha' and method 'sendSMS'");
        target.btn_sendCaptcha = Utils.castView(view, R.id.tvCaptcha, "field 'btn_sendCaptcha'", TextView.class);
        view7f0803ae = view;
        // The debouncing listener drops clicks that arrive while an earlier click is still being
        // handled, so a quick double tap calls sendSMS once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendSMS(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvLogin, "field 'btn_login' and method 'login'");
        target.btn_login = Utils.castView(view, R.id.tvLogin, "field 'btn_login'", TextView.class);
        view7f0803d8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.etMobile, "field 'et_mobile' and method 'onMobileChanged'");
        target.et_mobile = Utils.castView(view, R.id.etMobile, "field 'et_mobile'", EditText.class);
        view7f08010c = view;
        // Only onTextChanged is forwarded, with the same four arguments; the before and after
        // callbacks do nothing.
        view7f08010cTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onMobileChanged(p0, p1, p2, p3);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(view7f08010cTextWatcher);
        view = Utils.findRequiredView(source, R.id.etCaptcha, "field 'et_captcha' and method 'onCaptchaChanged'");
        target.et_captcha = Utils.castView(view, R.id.etCaptcha, "field 'et_captcha'", EditText.class);
        view7f080104 = view;
        // Captcha edits reach onCaptchaChanged the same way mobile edits reach onMobileChanged.
        view7f080104TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onCaptchaChanged(p0, p1, p2, p3);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(view7f080104TextWatcher);
        view = Utils.findRequiredView(source, R.id.ivRegion, "field 'ivRegion' and method 'changeRegion'");
        target.ivRegion = Utils.castView(view, R.id.ivRegion, "field 'ivRegion'", ImageView.class);
        view7f080199 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeRegion(p0);
            }
        });
        // Views without listeners are found and cast in one call, and no reference to them is kept
        // here.
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.llPannel, "field 'llContainer'", LinearLayout.class);
        target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'toAgreement'");
        target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
        view7f080405 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toAgreement(p0);
            }
        });
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.tvAgreementContext = Utils.findRequiredViewAsType(source, R.id.tvAgreementContext, "field 'tvAgreementContext'", TextView.class);
        target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cbAgreement, "field 'cbAgreement'", CheckBox.class);
        target.cbNotifacation = Utils.findRequiredViewAsType(source, R.id.cbNotifacation, "field 'cbNotifacation'", CheckBox.class);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second call finds target null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the activity's references to the views bound above.
        target.btn_sendCaptcha = null;
        target.btn_login = null;
        target.et_mobile = null;
        target.et_captcha = null;
        target.ivRegion = null;
        target.llContainer = null;
        target.tvCode = null;
        target.tvAgreement = null;
        target.tvVersion = null;
        target.tvAgreementContext = null;
        target.cbAgreement = null;
        target.cbNotifacation = null;

        // Removing the listeners cuts the link from each view to the anonymous listeners, which
        // capture the activity.
        view7f0803ae.setOnClickListener(null);
        view7f0803ae = null;
        view7f0803d8.setOnClickListener(null);
        view7f0803d8 = null;
        ((TextView) view7f08010c).removeTextChangedListener(view7f08010cTextWatcher);
        // The watcher is nulled only after removeTextChangedListener has used it, since removal
        // needs the original instance.
        view7f08010cTextWatcher = null;
        view7f08010c = null;
        ((TextView) view7f080104).removeTextChangedListener(view7f080104TextWatcher);
        view7f080104TextWatcher = null;
        view7f080104 = null;
        view7f080199.setOnClickListener(null);
        view7f080199 = null;
        view7f080405.setOnClickListener(null);
        view7f080405 = null;
    }
}
