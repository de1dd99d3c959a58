package com.huawei.hms.mlplugin.card.bcr.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * Forwards the auto focus result to a handler.
 *
 */
public class FocusCallbackHelper implements Camera.AutoFocusCallback {
    private static final String TAG = FocusCallbackHelper.class.getSimpleName();

    private Handler handler;

    private int messageWhat;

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
     * onAutoFocus
     *
     * @param success success
     * @param camera camera
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (handler != null) {
            // The focus success flag travels as the message's obj, under the caller's chosen what
            // code.
            Message message = handler.obtainMessage(messageWhat, success);
            handler.sendMessageDelayed(message, 1000L);
            // One result per setHandler call: later callbacks are dropped until a handler is set
            // again.
            handler = null;
        }
    }
}
