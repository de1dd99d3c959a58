// Stand-in for BGA QRCode 1.3.x (cn.bingoogolapple:bga-qrcode-core), not served by any registry:
// the camera behind QRCodeView is a device, so this stand-in camera "films" whatever a run or a
// test places before it. Not part of the library's API.
package cn.bingoogolapple.qrcode.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The stand-in camera: what is placed before it (a picture, or a QR code printed from a text) is
 * what every open QRCodeView sees in its preview frames, until it is cleared. Placing something
 * new lets the open, scanning views look at it at once.
 */
public final class StandInCamera {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<WeakReference<QRCodeView>> OPEN = new ArrayList<>();
    private static Bitmap scene;
    private static int version;

    private StandInCamera() {
    }

    /** Places this picture before the camera. */
    public static void place(Bitmap picture) {
        synchronized (StandInCamera.class) {
            scene = picture;
            version++;
        }
        MAIN.post(StandInCamera::notifyViews);
    }

    /** Places a printed QR code of this text before the camera. */
    public static void placeCode(String text) {
        place(printQrCode(text, 300));
    }

    /** Takes away whatever is before the camera. */
    public static void clear() {
        synchronized (StandInCamera.class) {
            scene = null;
            version++;
        }
        MAIN.post(StandInCamera::notifyViews);
    }

    static synchronized Bitmap scene() {
        return scene;
    }

    static synchronized int version() {
        return version;
    }

    static void opened(QRCodeView view) {
        for (WeakReference<QRCodeView> ref : OPEN) {
            if (ref.get() == view) {
                return;
            }
        }
        OPEN.add(new WeakReference<>(view));
    }

    static void closed(QRCodeView view) {
        Iterator<WeakReference<QRCodeView>> it = OPEN.iterator();
        while (it.hasNext()) {
            QRCodeView open = it.next().get();
            if (open == null || open == view) {
                it.remove();
            }
        }
    }

    private static void notifyViews() {
        for (WeakReference<QRCodeView> ref : new ArrayList<>(OPEN)) {
            QRCodeView view = ref.get();
            if (view != null) {
                view.onSceneChanged();
            }
        }
    }

    /** The current scene as a camera preview frame (NV21: luminance plane, then neutral colour). */
    static byte[] frame(Bitmap picture) {
        int width = picture.getWidth() & ~1;
        int height = picture.getHeight() & ~1;
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] data = new byte[width * height * 3 / 2];
        for (int i = 0; i < width * height; i++) {
            int c = pixels[i];
            int r = (c >> 16) & 0xff;
            int g = (c >> 8) & 0xff;
            int b = c & 0xff;
            data[i] = (byte) ((r * 299 + g * 587 + b * 114) / 1000);
        }
        for (int i = width * height; i < data.length; i++) {
            data[i] = (byte) 128;
        }
        return data;
    }

    private static Bitmap printQrCode(String text, int size) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 2);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            throw new IllegalArgumentException("cannot print a QR code of " + text, e);
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
