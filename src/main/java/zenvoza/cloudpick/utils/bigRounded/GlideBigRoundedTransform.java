/*
 * Glide bitmap transformation that center-crops to the requested size, then draws the crop through
 * a bitmap shader as an anti-aliased rounded rectangle on a pooled ARGB bitmap. equals, hashCode
 * and updateDiskCacheKey depend only on the class, so every instance shares one cache key.
 */
package zenvoza.cloudpick.utils.bigRounded;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that crops to the target size and rounds the corners with a large radius
 * (an eighth of the shorter side).
 */
public class GlideBigRoundedTransform extends BitmapTransformation {

    private static final String ID = "zenvoza.cloudpick.utils.bigRounded.GlideBigRoundedTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = cropped.getWidth();
        int height = cropped.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Alpha is needed so the corners outside the rounded rectangle stay transparent.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Example: a 400x240 crop gets a radius of 240 / 8 = 30 px.
        float radius = Math.min(width, height) / 8f;
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // Detaches the canvas from the result before it is returned.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideBigRoundedTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The disk cache key comes from ID alone, so changing the drawing without changing ID
        // would serve old cached results.
        messageDigest.update(ID_BYTES);
    }
}
