/*
 * attachBaseContext wraps the context through MultiLanguageUtil. onCreate then inflates and binds
 * the layout, registers with the event bus when the runtime class carries BindEventBus, and calls
 * the four init hooks. A main-looper handler, shared with controllers through getHandler, runs
 * posted work only while the screen lives, and showLoading and hideLoading use it to hop off other
 * threads. onDestroy dismisses the popup, empties the handler queue and unregisters from the bus,
 * undoing onCreate.
 */
package zenvoza.cloudpick.base;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import butterknife.ButterKnife;
import zenvoza.cloudpick.R;
import zenvoza.cloudpick.utils.eventbus.BindEventBus;
import zenvoza.cloudpick.utils.eventbus.EventBusUtils;
import zenvoza.cloudpick.utils.language.MultiLanguageUtil;

/**
 * Base of every screen: sets the layout, binds the views, then runs initVariables, initStatusBar,
 * initWidget and initData in that order. Holds the screen's loading popup, built when first shown.
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    protected BaseActivity mActivity;
    /**
     * Options of the loading popup, read when it is built.
     */
    protected boolean dismissBackPressed = true;
    protected boolean dismissTouchOutside = true;

    /**
     * The handler is bound to the main looper, so work posted from any thread runs on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            // What is posted for this screen runs only while it lives, also a reply that arrives
            // after onDestroy cleared the queue.
            if (!isDestroyed()) {
                super.dispatchMessage(msg);
            }
        }
    };
    private Dialog loadingDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MultiLanguageUtil.attachBaseContext(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // The content view is set before any init hook runs, so getLayoutId cannot depend on state
        // set up in those hooks; ButterKnife then binds against this layout.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // The annotation is checked on the runtime class, and onDestroy checks the same
        // annotation, so register and unregister stay paired.
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusUtils.register(this);
        }
        initVariables();
        initStatusBar();
        initWidget();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        // Passing null removes every pending message and callback.
        handler.removeCallbacksAndMessages(null);
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusUtils.unregister(this);
        }
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected void initVariables() {
    }

    protected void initStatusBar() {
    }

    protected void initWidget() {
    }

    protected void initData() {
    }

    public BaseActivity getActivity() {
        return this;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Shows the loading popup; may be called from any thread.
     */
    public void showLoading() {
        // Off the main thread, the call re-posts itself onto the handler and returns at once, so
        // the popup appears later.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(this::showLoading);
            return;
        }
        // A finishing or destroyed screen cannot show a window, so nothing is shown.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // The popup is built once and reused, and both dismiss options are read only here, so
        // changing them after the first show has no effect.
        if (loadingDialog == null) {
            Dialog dialog = new Dialog(this);
            dialog.setContentView(new ProgressBar(this));
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setCancelable(dismissBackPressed);
            dialog.setCanceledOnTouchOutside(dismissTouchOutside);
            loadingDialog = dialog;
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Hides the loading popup; may be called from any thread, and does nothing when none is shown.
     */
    public void hideLoading() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(this::hideLoading);
            return;
        }
        // The dialog is kept after dismiss, so the next showLoading reuses it.
        if (loadingDialog != null && loadingDialog.isShowing() && !isDestroyed()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Sets the toolbar title (R.id.toolbar_title) and, when showBack, makes the toolbar's back
     * navigation (R.id.tb_main) close the screen.
     */
    protected void initCommonToolbar(@StringRes int title, boolean showBack) {
        TextView titleView = findViewById(R.id.toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
        }
        View bar = findViewById(R.id.tb_main);
        // The instanceof check also skips layouts without tb_main, because findViewById then
        // returns null.
        if (showBack && bar instanceof Toolbar) {
            Toolbar toolbar = (Toolbar) bar;
            toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
            toolbar.setNavigationContentDescription(R.string.abc_action_bar_up_description);
            // The arrow goes through onBackPressed, so overrides such as the web screen's history
            // walk also apply to it.
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
    }

    protected void gone(@IdRes int... ids) {
        setVisibility(View.GONE, ids);
    }

    protected void gone(View... views) {
        setVisibility(View.GONE, views);
    }

    protected void visible(@IdRes int... ids) {
        setVisibility(View.VISIBLE, ids);
    }

    protected void visible(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    private void setVisibility(int visibility, int... ids) {
        if (ids == null) {
            return;
        }
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * This is static and package-visible so BaseFragment can reuse it, and null entries are
     * skipped.
     */
    static void setVisibility(int visibility, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * Lets the user pick a date (and a time when hour or minute is asked for), writes it into tv as
     * yyyy-MM-dd (with HH:mm[:ss] when a time is asked for) and hands it to callback.
     */
    protected void showTimePicker(TextView tv, boolean year, boolean month, boolean day,
                                  boolean hour, boolean minute, boolean second, OnDateSelected callback) {
        Calendar calendar = Calendar.getInstance();
        // Any time field opens the time dialog; second only changes the format, because the dialog
        // has no seconds and SECOND is set to 0.
        boolean withTime = hour || minute || second;
        StringBuilder pattern = new StringBuilder();
        // Example: year and hour true with second false gives "yyyy-MM-dd HH:mm"; with only hour
        // it is "HH:mm" and the date stays today.
        if (year || month || day) {
            pattern.append("yyyy-MM-dd");
        }
        if (withTime) {
            if (pattern.length() > 0) {
                pattern.append(' ');
            }
            pattern.append(second ? "HH:mm:ss" : "HH:mm");
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern.toString(), Locale.getDefault());
        // Both paths share one calendar, which carries the picked date into the time step, so the
        // delivered Date holds both.
        Runnable deliver = () -> {
            Date date = calendar.getTime();
            if (tv != null) {
                tv.setText(format.format(date));
            }
            if (callback != null) {
                callback.onSelected(date);
            }
        };
        TimePickerDialog.OnTimeSetListener timeListener = (view, h, m) -> {
            calendar.set(Calendar.HOUR_OF_DAY, h);
            calendar.set(Calendar.MINUTE, m);
            calendar.set(Calendar.SECOND, 0);
            deliver.run();
        };
        Runnable pickTime = () -> new TimePickerDialog(this, timeListener,
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
        if (year || month || day) {
            new DatePickerDialog(this, (view, y, mo, d) -> {
                // DatePickerDialog months are 0-based like Calendar's, so mo goes in unchanged,
                // and the hour and minute stay at the current time until the time step replaces
                // them.
                calendar.set(y, mo, d);
                if (withTime) {
                    pickTime.run();
                } else {
                    // With no time asked, the date still carries the current time of day, which
                    // the format hides.
                    deliver.run();
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)).show();
        } else {
            pickTime.run();
        }
    }

    public interface OnDateSelected {
        void onSelected(Date date);
    }
}
