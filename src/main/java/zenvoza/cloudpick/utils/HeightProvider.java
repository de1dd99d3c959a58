/*
 * Reports the soft keyboard height through a zero-width, full-height transparent popup that
 * resizes with the keyboard. On each layout pass of the popup's view it reads the visible window
 * frame and keeps the largest bottom seen as the keyboard-hidden bottom. The difference between
 * that bottom and the current one goes to the listener. Call init to show the popup; layouts
 * before setHeightListener are measured but not reported.
 */
package zenvoza.cloudpick.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Watches the soft keyboard through an invisible full-height popup that resizes with it.
 */
public class HeightProvider extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {

    private final Activity activity;
    private final View rootView;
    private HeightListener listener;
    /**
     * Largest visible-frame bottom seen so far; it starts at 0, so the first layout sets it.
     */
    private int heightMax;

    public HeightProvider(Activity activity) {
        super(activity);
        this.activity = activity;
        rootView = new View(activity);
        setContentView(rootView);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Resize mode makes the popup's frame shrink when the keyboard opens, which is what
        // onGlobalLayout measures.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    }

    /**
     * Starts watching once the activity's window is up.
     */
    public HeightProvider init() {
        if (!isShowing()) {
            final View decor = activity.getWindow().getDecorView();
            // Posted so the popup is shown only once the window is attached; the checks repeat
            // inside because the activity may finish or lose its token before the post runs.
            decor.post(() -> {
                if (!isShowing() && !activity.isFinishing() && decor.getWindowToken() != null) {
                    try {
                        showAtLocation(decor, Gravity.NO_GRAVITY, 0, 0);
                    } catch (RuntimeException ignored) {
                        // The window went away in between.
                    }
                }
            });
        }
        return this;
    }

    public HeightProvider setHeightListener(HeightListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onGlobalLayout() {
        // Once the activity is finishing or destroyed, the popup dismisses itself instead of
        // reporting.
        if (activity.isFinishing() || activity.isDestroyed()) {
            dismiss();
            return;
        }
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        if (rect.bottom > heightMax) {
            heightMax = rect.bottom;
        }
        // Example: with heightMax 2000 and the keyboard lifting the frame bottom to 1200, the
        // listener gets 800; when it closes the bottom returns to 2000 and the height is 0.
        int keyboardHeight = heightMax - rect.bottom;
        if (listener != null) {
            listener.onHeightChanged(keyboardHeight, rect.bottom);
        }
    }

    public interface HeightListener {
        /**
         * @param height       keyboard height, 0 when hidden
         * @param visibleBottom bottom y of the visible window frame
         */
        void onHeightChanged(int height, int visibleBottom);
    }
}
