// Stand-in for XPopup (com.lxj:xpopup), not served by any registry: only the members this app calls.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * A popup shown over the whole screen in its own full-screen dialog window, on a dimmed
 * background. The first {@link #show()} inflates {@link #getImplLayoutId()} (the popup's own
 * view) and calls {@link #onCreate()}; findViewById then finds the views of that layout. A tap on
 * the dimmed area or the back key dismisses it. The popup is dismissed when its activity is
 * destroyed.
 */
public abstract class BasePopupView extends FrameLayout {

    private Dialog dialog;
    private View implView;
    private boolean created;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x7f000000);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The layout of the popup's own view; 0 when the popup builds its view in code. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once, after the popup's view is in place and before it is first shown. */
    protected void onCreate() {
    }

    /** Builds the popup's own view; by default inflates {@link #getImplLayoutId()}. */
    protected View createImplView() {
        int layoutId = getImplLayoutId();
        return layoutId == 0 ? null : LayoutInflater.from(getContext()).inflate(layoutId, this, false);
    }

    /** Places the popup's own view inside the dimmed full-screen area (centred by default). */
    void placeImplView(FrameLayout.LayoutParams params) {
        params.gravity = Gravity.CENTER;
    }

    private void create() {
        if (created) {
            return;
        }
        created = true;
        implView = createImplView();
        if (implView != null) {
            ViewGroup.LayoutParams lp = implView.getLayoutParams();
            FrameLayout.LayoutParams params = lp instanceof FrameLayout.LayoutParams
                    ? (FrameLayout.LayoutParams) lp
                    : lp != null ? new FrameLayout.LayoutParams(lp)
                    : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            placeImplView(params);
            // taps inside the popup's own view never reach the dimmed area behind it
            implView.setClickable(true);
            addView(implView, params);
        }
        onCreate();
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof LifecycleOwner)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    dismiss();
                }
            });
        }
    }

    private Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        Activity activity = findActivity();
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return this;
        }
        create();
        if (dialog == null) {
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(this);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
            dialog.setOnDismissListener(d -> {
                if (!dialog.isShowing()) {
                    showing = false;
                }
            });
            dialog.setCanceledOnTouchOutside(false);
        }
        showing = true;
        dialog.show();
        return this;
    }

    public void dismiss() {
        showing = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            if (implView == null || x < implView.getLeft() || x >= implView.getRight()
                    || y < implView.getTop() || y >= implView.getBottom()) {
                dismiss();
            }
        }
        return true;
    }
}
