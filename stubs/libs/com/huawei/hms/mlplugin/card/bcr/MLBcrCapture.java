// Stand-in for the HMS ML Kit bank-card recognition plug-in (com.huawei.hms:ml-computer-card-bcr-plugin),
// not served by any registry: only the members this app calls.
package com.huawei.hms.mlplugin.card.bcr;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A bank-card capture. The recognizer behind it runs on Huawei devices only (HMS ML Kit); this
 * stand-in has none, so a capture reports a failure (no picture) to the callback, and the app goes
 * on with the card number typed by hand.
 */
public class MLBcrCapture {

    /** Return code: no card recognizer on this device. */
    private static final int RECOGNIZER_UNAVAILABLE = -1;

    MLBcrCapture() {
    }

    public void captureFrame(Context context, Callback callback) {
        if (callback != null) {
            callback.onFailure(RECOGNIZER_UNAVAILABLE, null);
        }
    }

    public interface Callback {
        void onSuccess(MLBcrCaptureResult result);

        void onCanceled();

        void onFailure(int retCode, Bitmap bitmap);

        void onDenied();
    }
}
