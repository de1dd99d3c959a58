package com.huawei.hms.mlplugin.card.bcr.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * Forwards one preview frame to a handler, with the preview size as arg1/arg2 and the frame bytes
 * as obj.
 *
 */
public class PreviewCallbackHelper implements Camera.PreviewCallback {
    private final CameraConfigurator configManager;

    private Handler handler;

    private int messageWhat;

    PreviewCallbackHelper(CameraConfigurator configManager) {
        this.configManager = configManager;
    }

    /**
     * setHandler
     *
     * @param handler handler
     * @param messageWhat messageWhat
     */
    void setHandler(Handler handler, int messageWhat) {
        this.handler = handler;
        this.messageWhat = messageWhat;
    }

    /**
     * onPreviewFrame
     *
     * @param data frame bytes in the camera's preview format
     * @param camera camera
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point previewResolution = configManager.getPreviewResolution();
        if (handler != null && previewResolution != null) {
            Message message = handler.obtainMessage(messageWhat, previewResolution.x, previewResolution.y, data);
            message.sendToTarget();
            // One frame per setHandler call, like the one-shot preview callback it serves.
            handler = null;
        }
    }
}
