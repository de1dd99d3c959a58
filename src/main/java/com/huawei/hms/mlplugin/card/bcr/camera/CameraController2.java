package com.huawei.hms.mlplugin.card.bcr.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.huawei.hms.mlplugin.card.bcr.CameraSizeCallback;
import com.huawei.hms.mlplugin.card.bcr.util.DeviceUtils;
import com.huawei.hms.mlsdk.common.internal.client.SmartLog;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

/**
 * Controls the camera: opening, preview, torch, focus and the framing rectangle.
 *
 */
public class CameraController2 {
    private static final String TAG = CameraController2.class.getSimpleName();

    private final CameraConfigurator configManager;

    private final PreviewCallbackHelper previewCallback;

    private final FocusCallbackHelper autoFocusCallback;

    private final WeakReference<Context> contextRef;

    private Camera camera;

    private boolean previewing;

    private Rect framingRect;

    private boolean torchOn = false;
    /**
     * Constructor of the CameraController2
     *
     * @param context Context in which this CameraController is in
     */
    public CameraController2(Context context) {
        // The context is held weakly; methods that need it return a default or assume portrait
        // once it is cleared.
        contextRef = new WeakReference<>(context);
        configManager = new CameraConfigurator(contextRef.get());
        previewCallback = new PreviewCallbackHelper(configManager);
        autoFocusCallback = new FocusCallbackHelper();
    }

    /**
     * Opens the default camera if it is not open yet and configures it
     *
     * @param surfaceHolder surfaceHolder
     * @param cameraSize Camera size callback
     * @throws IOException open camera failed
     */
    public void openCamera(SurfaceHolder surfaceHolder, CameraSizeCallback cameraSize) throws IOException {
        // Opens only once; later calls do nothing until releaseCamera. initFromCamera must precede
        // setDesiredParameters, which applies the preview size it computes.
        if (camera == null) {
            camera = Camera.open();
            camera.setPreviewDisplay(surfaceHolder);
            configManager.initFromCamera(camera, cameraSize);
            configManager.setDesiredParameters(camera);
        }
    }

    /**
     * release the camera
     */
    public void releaseCamera() {
        if (camera != null) {
            camera.release();
            // Clearing the field makes the other camera calls no-ops and lets openCamera open
            // again; a released camera neither previews nor lights the torch.
            camera = null;
            previewing = false;
            torchOn = false;
        }
    }

    /**
     * This method will turn on the torch light
     */
    public void turnOnTorch() {
        // Torch calls with no camera open leave torchOn unchanged.
        if (null != camera) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
            torchOn = true;
        }
    }

    /**
     * This method will turn off the torch light
     */
    public void turnOffTorch() {
        if (null != camera) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            torchOn = false;
        }
    }

    /**
     * Tell whether the torch is ON/OFF
     *
     * @return true if it's on else false
     */
    public boolean isTorchOn() {
        return torchOn;
    }

    /**
     * toggle the torch ON to OFF or the reverse
     */
    public void toggleTorch() {
        if (isTorchOn()) {
            turnOffTorch();
        } else {
            turnOnTorch();
        }
    }

    /**
     * The start preview
     */
    public void startPreview() {
        // The guard makes repeated startPreview calls harmless.
        if (camera == null || previewing) {
            return;
        }
        camera.startPreview();
        previewing = true;
    }

    /**
     * stop the preview
     */
    public void stopPreview() {
        if (camera == null || !previewing) {
            return;
        }
        // The callback is cleared before stopping so no frame is delivered during shutdown.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        // Drops a pending focus handler so a late focus result is not posted after the preview
        // stops.
        autoFocusCallback.setHandler(null, 0);
        previewing = false;
    }

    /**
     * Uses continuous video focus with a focus area when supported,
     * otherwise runs an auto focus whose result is sent to the handler.
     */
    public void requestAutoFocus(Handler handler, int message) {
        if (camera == null || !previewing) {
            return;
        }

        // In continuous video mode no message is sent to the handler; only the auto focus path
        // reports back.
        if (setFocusModeIfSupported(camera, Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            setFocusArea(camera);
        } else {
            autoFocusCallback.setHandler(handler, message);
            camera.autoFocus(autoFocusCallback);
        }
    }

    private boolean setFocusModeIfSupported(Camera cameraInstance, String focusModeName) {
        if (!isFocusModeSupported(cameraInstance, focusModeName)) {
            return false;
        }
        Camera.Parameters parameters = cameraInstance.getParameters();
        parameters.setFocusMode(focusModeName);
        cameraInstance.setParameters(parameters);
        return true;

    }

    private boolean isFocusModeSupported(Camera cameraInstance, String focusModeName) {
        List<String> supportedFocusModes = cameraInstance
                .getParameters()
                .getSupportedFocusModes();
        if (supportedFocusModes == null || supportedFocusModes.isEmpty()) {
            return false;
        }
        return supportedFocusModes.contains(focusModeName);
    }

    private void setFocusArea(Camera cameraInstance) {
        // Focus areas are set only when the camera supports at least one.
        if (cameraInstance.getParameters().getMaxNumFocusAreas() <= 0) {
            return;
        }
        // The framing rect is in screen pixels; the driver takes -1000..1000 over the whole view.
        Point screen = configManager.getScreenResolution();
        Rect focus = new Rect(getFramingRect());
        focus.intersect(0, 0, screen.x, screen.y);
        focus.set(focus.left * 2000 / screen.x - 1000, focus.top * 2000 / screen.y - 1000,
                focus.right * 2000 / screen.x - 1000, focus.bottom * 2000 / screen.y - 1000);
        List<Camera.Area> focusArea = Collections.singletonList(new Camera.Area(focus, 512));
        Camera.Parameters parameters = cameraInstance.getParameters();
        parameters.setFocusAreas(focusArea);
        try {
            cameraInstance.setParameters(parameters);
        } catch (Exception e) {
            SmartLog.e(TAG, "adjustAutomaticFocusArea e = " + e.getMessage());
        }
    }

    /**
     * This method will give preview frame from camera.
     *
     * @param handler handler
     * @param message message
     */
    public void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewCallback.setHandler(handler, message);
            // One-shot: each call delivers a single frame, so the caller must request again for
            // the next one.
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /**
     * getScreenResolution
     *
     * @return getScreenResolution
     */
    public Point getScreenResolution() {
        return configManager.getScreenResolution();
    }

    /**
     * return the camera size
     *
     * @return Point which contains width, height of the camera
     */
    public Point getPictureResolution() {
        return configManager.getPictureResolution();
    }

    /**
     * set the size of the camera.
     *
     * @param point point
     */
    public void setPictureResolution(Point point) {
        configManager.setPictureResolution(point);
    }

    /**
     * Sets the camera display orientation to match the current screen rotation
     *
     * @param activity Activity in which the Camera is open
     * @param cameraId id of the camera
     * @param camera instance of the Camera
     */
    public void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        int result = computeDisplayOrientation(activity, cameraId);
        if (camera != null) {
            camera.setDisplayOrientation(result);
        }
    }

    /**
     * compute the display orientation
     *
     * @param context input context
     * @param cameraId input cameraId
     * @return display orientation for the current screen
     */
    public int computeDisplayOrientation(Context context, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);

        WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager.getDefaultDisplay()
                .getRotation();
        int degree = 0;
        // An unrecognised rotation is treated as 0 degrees.
        switch (rotation) {
            case Surface.ROTATION_0:
                degree = 0;
                break;
            case Surface.ROTATION_90:
                degree = 90;
                break;
            case Surface.ROTATION_180:
                degree = 180;
                break;
            case Surface.ROTATION_270:
                degree = 270;
                break;
            default:
                break;
        }

        int result;
        // Front camera: the sum is mirrored, e.g. orientation 270 with rotation 90 gives 0. Back
        // camera: orientation 90 with rotation 0 gives 90. Adding 360 keeps the result from going
        // negative.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degree) % 360;
            result = (360 - result) % 360;

        } else {
            result = (info.orientation - degree + 360) % 360;
        }
        return result;
    }

    /**
     * Returns the display orientation for the back camera
     *
     * @return outputOrientation int
     */
    public int getCurrentDisplayOrientation() {
        Context context = contextRef.get();
        // Returns 0 once the context has been cleared.
        if (context == null) {
            return 0;
        }
        return computeDisplayOrientation(context, Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    /**
     * Computes the framing rectangle on the screen, also used as the focus area
     *
     * @return Rect Rectangle of frame on the screen
     */
    public Rect getFramingRect() {
        // The screen resolution is only set by initFromCamera.
        Point screen = configManager.getScreenResolution();
        if (camera == null || screen == null) {
            // Called early, before init even finished
            return null;
        }

        Context context = contextRef.get();
        // A cleared context is treated as portrait.
        boolean isPort = context == null || DeviceUtils.isPortrait(context);

        if (isPort) {
            float heightRatio = 0.63084F;
            // Portrait: height is 80% of screen height and width is height/0.63084; both are
            // centred by halving the leftover space.
            int height = Math.round(0.8F * screen.y);
            int width = Math.round(height / heightRatio);
            int leftOffset = (screen.x - width) >> 1;
            int topOffset = (screen.y - height) >> 1;
            framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);

            int widthDifference = screen.x - screen.y;
            // When screen x exceeds y by less than 350, the rect is rebuilt at 40% of screen
            // height with the same ratio.
            if (widthDifference < 350) {
                height = Math.round(0.4F * screen.y);
                width = Math.round(height / heightRatio);
                leftOffset = (screen.x - width) >> 1;
                topOffset = (screen.y - height) >> 1;
                framingRect = new Rect(leftOffset, topOffset,
                        leftOffset + width, topOffset + height);
            }
        } else { // Landscape mode
            float heightRatio = 0.63084F;
            // Landscape: width is 90% of screen width and height is width*0.63084. The rect is
            // centred horizontally, with its top at 20% of screen height.
            int width = Math.round(0.9F * screen.x);
            int height = Math.round(width * heightRatio);
            int leftOffset = (screen.x - width) >> 1;
            int topOffset = Math.round(screen.y * 0.2F);
            framingRect = new Rect(leftOffset, topOffset, width + leftOffset, height + topOffset);
        }

        // Every call rebuilds and stores a new rect; requestAutoFocus also uses it as the focus
        // area.
        return framingRect;
    }

    public Camera getCamera() {
        return camera;
    }
}
