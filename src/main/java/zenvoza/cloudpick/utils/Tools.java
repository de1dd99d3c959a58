/*
 * Shows short toasts from text or a string resource, converts dp to pixels with the screen
 * density, and copies plain text to the clipboard before toasting a message.
 */
package zenvoza.cloudpick.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * Small UI helpers: toasts, dp to px, clipboard.
 */
public class Tools {

    /**
     * Short toast; nothing is shown for a null or empty message.
     */
    public static void ToastMessage(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // The application context is used, so the toast holds no reference to an activity.
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void ToastMessage(Context context, @StringRes int resId) {
        if (context == null) {
            return;
        }
        ToastMessage(context, context.getString(resId));
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest: at density 2.625, 10dp is 26.25 and gives
        // 26, while 3dp is 7.875 and gives 8.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * Copies text to the clipboard, then toasts toastMsg.
     */
    public static void copyText(Context context, String text, String toastMsg) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
        // The toast follows even when no clipboard service was found; an empty toastMsg shows
        // nothing.
        ToastMessage(context, toastMsg);
    }
}
