// Stand-in for Sketch 2.x (me.panpf:sketch), not served by any registry: only the members this
// app calls.
package me.panpf.sketch.zoom;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Zooms and pans the picture of an ImageView: the picture first fits the view; pinch or
 * double-tap zooms (1x to 5x of that fit), dragging pans within the picture's edges.
 */
public class ImageZoomer {

    private static final float MAX_SCALE = 5f;

    private final ImageView imageView;
    private final ImageView.ScaleType oldScaleType;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ImageZoomer(ImageView imageView) {
        this.imageView = imageView;
        this.oldScaleType = imageView.getScaleType();
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaleBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                suppMatrix.postTranslate(-distanceX, -distanceY);
                apply();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getSuppScale();
                float target = scale < 2f ? 3f : 1f;
                scaleBy(target / scale, e.getX(), e.getY());
                return true;
            }
        });
        reset();
    }

    /** Whether a picture is there to zoom. */
    private boolean isWorking() {
        Drawable drawable = imageView.getDrawable();
        return drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && imageView.getWidth() > 0 && imageView.getHeight() > 0;
    }

    /**
     * Zooms to this scale of the fitted picture, around the middle of the view; false when no
     * picture is shown yet.
     */
    public boolean zoom(float scale, boolean animate) {
        if (!isWorking()) {
            return false;
        }
        float target = Math.max(1f, Math.min(MAX_SCALE, scale));
        scaleBy(target / getSuppScale(), imageView.getWidth() / 2f, imageView.getHeight() / 2f);
        return true;
    }

    /** Fits the current picture to the view again, unzoomed. */
    public void reset() {
        baseMatrix.reset();
        suppMatrix.reset();
        if (isWorking()) {
            Drawable drawable = imageView.getDrawable();
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, imageView.getWidth(), imageView.getHeight());
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    public void recycle() {
        imageView.setScaleType(oldScaleType);
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (!isWorking()) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    private float getSuppScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void scaleBy(float factor, float focusX, float focusY) {
        float scale = getSuppScale();
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        suppMatrix.postScale(target / scale, target / scale, focusX, focusY);
        apply();
    }

    /** Keeps the picture's edges from leaving gaps, then shows base x supp. */
    private void apply() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && isWorking()) {
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float viewWidth = imageView.getWidth();
            float viewHeight = imageView.getHeight();
            float dx = 0;
            float dy = 0;
            if (rect.width() <= viewWidth) {
                dx = (viewWidth - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < viewWidth) {
                dx = viewWidth - rect.right;
            }
            if (rect.height() <= viewHeight) {
                dy = (viewHeight - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < viewHeight) {
                dy = viewHeight - rect.bottom;
            }
            suppMatrix.postTranslate(dx, dy);
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
        }
        imageView.setImageMatrix(drawMatrix);
    }
}
