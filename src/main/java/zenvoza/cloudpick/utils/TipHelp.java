/*
 * Plays one of two fixed vibration patterns on the activity's vibrator. It uses the waveform API
 * on Android O and later and the older pattern call below that.
 */
package zenvoza.cloudpick.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Short vibrations telling the user a pattern was right or wrong.
 */
public class TipHelp {

    /**
     * Patterns alternate off and on times in milliseconds, starting with the delay: here no delay,
     * buzz 100, pause 80, buzz 100.
     */
    private static final long[] ERROR_PATTERN = {0, 100, 80, 100};
    private static final long[] SUCCESS_PATTERN = {0, 60};

    public static void VibrateError(Activity activity) {
        vibrate(activity, ERROR_PATTERN);
    }

    public static void VibrateSuccess(Activity activity) {
        vibrate(activity, SUCCESS_PATTERN);
    }

    private static void vibrate(Activity activity, long[] pattern) {
        if (activity == null) {
            return;
        }
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Repeat index -1 plays the pattern once instead of looping.
                vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
            } else {
                vibrator.vibrate(pattern, -1);
            }
        } catch (SecurityException ignored) {
            // No vibrate permission: the tip is left out.
        }
    }
}
