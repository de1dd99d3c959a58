// Stand-in for the HMS ML SDK common module (com.huawei.hms:ml-computer-vision-base), not served by
// any registry: only the members this app calls.
package com.huawei.hms.mlsdk.common.internal.client;

import android.util.Log;

/**
 * The ML SDK's log: writes to the Android log.
 */
public final class SmartLog {

    private SmartLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
