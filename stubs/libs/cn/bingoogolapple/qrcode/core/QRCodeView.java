// Stand-in for BGA QRCode 1.3.x (cn.bingoogolapple:bga-qrcode-core), not served by any registry:
// only the members this app calls.
package cn.bingoogolapple.qrcode.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

/**
 * A camera preview that reads codes. startCamera opens the (stand-in) camera and shows its
 * preview; startSpotAndShowRect draws the scan box and starts reading the preview frames; the
 * first frame with a readable code of the chosen type ends the reading and its text goes to the
 * delegate's onScanQRCodeSuccess. Reading hands each frame to {@link #processData}, which decodes
 * it with ZXing. Without the camera permission the camera does not open and the delegate's
 * onScanQRCodeOpenCameraError is called. The camera is {@link StandInCamera}: it sees what a run or
 * a test places before it.
 */
public abstract class QRCodeView extends RelativeLayout {

    protected Delegate mDelegate;
    protected BarcodeType mBarcodeType;
    protected Map<DecodeHintType, Object> mHintMap;
    protected boolean mSpotAble = false;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ImageView mPreview;
    private final ScanBox mScanBoxView;
    private MultiFormatReader mMultiFormatReader;
    private boolean mCameraOpen;
    private boolean mFlashlightOn;
    private int mLastReadVersion = -1;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPreview = new ImageView(context);
        mPreview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mPreview.setBackgroundColor(0xff000000);
        addView(mPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScanBoxView = new ScanBox(context);
        mScanBoxView.setVisibility(GONE);
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setupReader();
    }

    /** (Re)builds the decoder for the current barcode type and hints. */
    protected void setupReader() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (mHintMap != null) {
            hints.putAll(mHintMap);
        }
        if (mBarcodeType == BarcodeType.TWO_DIMENSION && !hints.containsKey(DecodeHintType.POSSIBLE_FORMATS)) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX,
                    BarcodeFormat.AZTEC, BarcodeFormat.PDF_417, BarcodeFormat.MAXICODE));
        }
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        mMultiFormatReader = new MultiFormatReader();
        mMultiFormatReader.setHints(hints);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** Which kinds of code to read; hintMap (may be null) adds ZXing decode hints. */
    public void setType(BarcodeType barcodeType, Map<DecodeHintType, Object> hintMap) {
        mBarcodeType = barcodeType;
        mHintMap = hintMap;
        setupReader();
    }

    /** Opens the back camera and shows its preview, without reading yet. */
    public void startCamera() {
        if (mCameraOpen) {
            return;
        }
        if (getContext().checkCallingOrSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        mCameraOpen = true;
        StandInCamera.opened(this);
        mPreview.setImageBitmap(StandInCamera.scene());
    }

    /** Stops reading, hides the scan box and closes the camera. */
    public void stopCamera() {
        mSpotAble = false;
        mScanBoxView.setVisibility(GONE);
        if (mCameraOpen) {
            mCameraOpen = false;
            mFlashlightOn = false;
            StandInCamera.closed(this);
            mPreview.setImageBitmap(null);
        }
    }

    /** Shows the scan box and starts reading the preview frames. */
    public void startSpotAndShowRect() {
        mSpotAble = true;
        mLastReadVersion = -1;
        startCamera();
        mScanBoxView.setVisibility(VISIBLE);
        mHandler.post(this::readFrame);
    }

    public void openFlashlight() {
        if (mCameraOpen) {
            mFlashlightOn = true;
        }
    }

    public void closeFlashlight() {
        mFlashlightOn = false;
    }

    public void onDestroy() {
        stopCamera();
        mHandler.removeCallbacksAndMessages(null);
        mDelegate = null;
    }

    void onSceneChanged() {
        if (mCameraOpen) {
            mPreview.setImageBitmap(StandInCamera.scene());
            readFrame();
        }
    }

    /** Reads the camera's current frame once, unless it was already read unchanged. */
    private void readFrame() {
        if (!mCameraOpen || !mSpotAble) {
            return;
        }
        Bitmap scene = StandInCamera.scene();
        int version = StandInCamera.version();
        if (scene == null || version == mLastReadVersion) {
            return;
        }
        mLastReadVersion = version;
        byte[] data = StandInCamera.frame(scene);
        ScanResult scanResult = processData(data, scene.getWidth() & ~1, scene.getHeight() & ~1, false);
        String result = scanResult == null ? null : scanResult.result;
        if (!TextUtils.isEmpty(result)) {
            mSpotAble = false;
            if (mDelegate != null) {
                mDelegate.onScanQRCodeSuccess(result);
            }
        }
    }

    /** Decodes one preview frame (NV21, upright) with ZXing; null result when it holds no code. */
    protected ScanResult processData(byte[] data, int width, int height, boolean isRetry) {
        Result rawResult = null;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            rawResult = mMultiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (Exception e) {
            // no readable code in this frame
        } finally {
            mMultiFormatReader.reset();
        }
        return new ScanResult(rawResult == null ? null : rawResult.getText());
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    /** The square frame drawn where the code should be held. */
    private static final class ScanBox extends View {
        private final Paint mask = new Paint();
        private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);

        ScanBox(Context context) {
            super(context);
            mask.setColor(0x33000000);
            border.setColor(0xffffffff);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int size = (int) (Math.min(getWidth(), getHeight()) * 0.65f);
            int left = (getWidth() - size) / 2;
            int top = (getHeight() - size) / 2;
            canvas.drawRect(0, 0, getWidth(), top, mask);
            canvas.drawRect(0, top + size, getWidth(), getHeight(), mask);
            canvas.drawRect(0, top, left, top + size, mask);
            canvas.drawRect(left + size, top, getWidth(), top + size, mask);
            canvas.drawRect(left, top, left + size, top + size, border);
        }
    }
}
