/*
 * Loads images into views through Glide, from a URL or from a goods id turned into a URL by the
 * goods image pattern; both paths end in displayImage.
 */
package zenvoza.cloudpick.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads pictures into image views with Glide.
 */
public class ImageLoaderWrapper {

    public static void displayImage(Context context, ImageView imageView, String url) {
        if (context == null || imageView == null) {
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Glide will not start a load for a destroyed activity, so such contexts are dropped
            // first.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        if (TextUtils.isEmpty(url)) {
            // An empty URL clears any earlier request and image, so a reused view keeps no old
            // picture.
            Glide.with(context).clear(imageView);
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Loads the picture of a goods item from the goods image host.
     */
    public static void displayImageByGoodsId(Context context, ImageView imageView, String goodsId) {
        if (TextUtils.isEmpty(goodsId)) {
            displayImage(context, imageView, null);
            return;
        }
        // Example: goods id 1001 becomes .../goods/1001.png on the image host.
        displayImage(context, imageView, String.format(Constants2.getImgWithSuffix(), goodsId));
    }
}
