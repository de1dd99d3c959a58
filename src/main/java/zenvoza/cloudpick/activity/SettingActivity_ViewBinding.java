/*
 * Connects SettingActivity's fields and click handlers to views found under a source view, and
 * undoes that in unbind. The constructor looks up each view, stores the text and layout views on
 * the activity, and gives seven views a debounced click listener that forwards the clicked view to
 * a method on the activity. Each view that received a listener is also kept in a field here,
 * because unbind needs it to remove that listener. unbind may run only once.
 */
package zenvoza.cloudpick.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenvoza.cloudpick.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private SettingActivity target;

    /**
     * Each of these fields keeps a view that got a click listener so unbind can remove it; views
     * bound only as fields are not kept here.
     */
    private View view7f080352;
    private View view7f080353;
    private View view7f080096;
    private View view7f0801f0;
    private View view7f080208;
    private View view7f0801e0;
    private View view7f0801ee;

    public SettingActivity_ViewBinding(SettingActivity target) {
        // Uses the window's decor view as the search root, so the activity's content must already
        // be set or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
        // Looked up as a plain View first because the same view is both the sw_notification field,
        // cast and type-checked to ImageView, and a click target.
        view = Utils.findRequiredView(source, R.id.sw_notification, "field 'sw_notification' and method 'toggleNotificationStatus'");
        target.sw_notification = Utils.castView(view, R.id.sw_notification, "field 'sw_notification'", ImageView.class);
        view7f080353 = view;
        // The debouncing listener drops rapid repeat clicks, then forwards the view to the
        // activity; it holds the final target parameter, not the field, so it still reaches the
        // activity until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toggleNotificationStatus(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sw_marketing, "field 'sw_marketing' and method 'sw_marketing'");
        target.sw_marketing = Utils.castView(view, R.id.sw_marketing, "field 'sw_marketing'", ImageView.class);
        view7f080352 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sw_marketing(p0);
            }
        });
        target.ll_notification = Utils.findRequiredViewAsType(source, R.id.ll_notification, "field 'll_notification'", LinearLayout.class);
        target.new_version_mark = Utils.findRequiredViewAsType(source, R.id.new_version_mark, "field 'new_version_mark'", TextView.class);
        target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tvCacheSize, "field 'tvCacheSize'", TextView.class);
        target.layoutLock = Utils.findRequiredViewAsType(source, R.id.layout_lock, "field 'layoutLock'", LinearLayout.class);
        target.llLanguageRoot = Utils.findRequiredViewAsType(source, R.id.llLanguageRoot, "field 'llLanguageRoot'", LinearLayout.class);
        // This view and the four after it are only click targets, so they are found as untyped
        // views and not stored on the activity.
        view = Utils.findRequiredView(source, R.id.btn_payment_config, "method 'btnPaymentConfigClick'");
        view7f080096 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnPaymentConfigClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_version_update, "method 'updateVersion'");
        view7f080208 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateVersion(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llClearCache, "method 'clearCache'");
        view7f0801e0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearCache(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llLanguage, "method 'changeLanguage'");
        view7f0801ee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeLanguage(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llLock, "method 'updateLock'");
        view7f0801f0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateLock(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // A second call finds target already null and throws, so unbind runs at most once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_version = null;
        target.sw_notification = null;
        target.sw_marketing = null;
        target.ll_notification = null;
        target.new_version_mark = null;
        target.tvCacheSize = null;
        target.layoutLock = null;
        target.llLanguageRoot = null;

        // Clearing the listeners drops the references the anonymous listeners hold to the
        // activity.
        view7f080353.setOnClickListener(null);
        view7f080353 = null;
        view7f080352.setOnClickListener(null);
        view7f080352 = null;
        view7f080096.setOnClickListener(null);
        view7f080096 = null;
        view7f080208.setOnClickListener(null);
        view7f080208 = null;
        view7f0801e0.setOnClickListener(null);
        view7f0801e0 = null;
        view7f0801ee.setOnClickListener(null);
        view7f0801ee = null;
        view7f0801f0.setOnClickListener(null);
        view7f0801f0 = null;
    }
}
