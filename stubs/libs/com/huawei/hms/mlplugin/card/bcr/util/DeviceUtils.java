// Stand-in for the HMS ML Kit bank-card recognition plug-in (com.huawei.hms:ml-computer-card-bcr-plugin),
// not served by any registry: only the members this app calls.
package com.huawei.hms.mlplugin.card.bcr.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Screen facts for the card-scan camera.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** The screen size in pixels (x = width, y = height) in the current orientation. */
    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
