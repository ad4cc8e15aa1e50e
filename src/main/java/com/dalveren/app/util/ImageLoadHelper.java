package com.dalveren.app.util;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.request.target.Target;
import com.dalveren.core.imageloader.ImageLoaderRequest;
import com.dalveren.core.imageloader.ImageScaleType;

/**
 * Loads images too long to show at full size (see TouchImageTarget) scaled down to one side.
 */
public final class ImageLoadHelper {
    private ImageLoadHelper() {
    }

    /**
     * Loads url through the app's image loader into target, fitted into width x height pixels; a
     * side of 0 is not bounded, so (screen width, 0) scales a tall image to the screen's width.
     * view is the view the target shows the image in.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void loadLargeImage(Context context, View view, String url,
            com.dalveren.core.imageloader.target.ImageTarget target, int width, int height) {
        ImageLoaderRequest request = ImageLoaderProvider.getImageLoader().with(context).load(url);
        request.override(width > 0 ? width : Target.SIZE_ORIGINAL, height > 0 ? height : Target.SIZE_ORIGINAL);
        request.scaleType = ImageScaleType.FIT_CENTER;
        request.into(target);
    }
}
