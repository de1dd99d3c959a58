// Stand-in for the HMS ML Kit bank-card recognition plug-in (com.huawei.hms:ml-computer-card-bcr-plugin),
// not served by any registry: only the members this app calls.
package com.huawei.hms.mlplugin.card.bcr;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.mlplugin.card.bcr.camera.CameraController2;

/**
 * A bank-card capture. The recognizer behind it runs on Huawei devices only (HMS ML Kit); this
 * stand-in has none. captureFrame opens the device's camera with the app's camera helpers
 * (CameraController2), starts the preview and asks for a focused preview frame; the card it reads
 * is the one placed before the {@link StandInCamera}. A card already placed is read at once;
 * otherwise the first preview frame ends the capture with the card placed by then, or a failure
 * when there is none. A camera that can't be opened is a failure too.
 */
public class MLBcrCapture {

    /** Return code: the camera could not be opened. */
    private static final int CAMERA_UNAVAILABLE = -1;
    /** Return code: no card was seen. */
    private static final int NO_CARD = -2;

    private static final int FOCUSED = 1;
    private static final int FRAME = 2;

    MLBcrCapture() {
    }

    public void captureFrame(Context context, Callback callback) {
        CameraController2 camera = new CameraController2(context);
        try {
            camera.openCamera(null, null);
            camera.startPreview();
        } catch (Exception e) {
            camera.releaseCamera();
            if (callback != null) {
                callback.onFailure(CAMERA_UNAVAILABLE, null);
            }
            return;
        }
        if (StandInCamera.cardNumber() != null) {
            read(camera, callback);
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == FRAME) {
                read(camera, callback);
            }
            return true;
        });
        camera.requestAutoFocus(handler, FOCUSED);
        camera.requestPreviewFrame(handler, FRAME);
    }

    private static void read(CameraController2 camera, Callback callback) {
        camera.stopPreview();
        camera.releaseCamera();
        String number = StandInCamera.cardNumber();
        if (callback == null) {
            return;
        }
        if (number != null) {
            callback.onSuccess(new MLBcrCaptureResult(number));
        } else {
            callback.onFailure(NO_CARD, null);
        }
    }

    public interface Callback {
        void onSuccess(MLBcrCaptureResult result);

        void onCanceled();

        void onFailure(int retCode, Bitmap bitmap);

        void onDenied();
    }
}
