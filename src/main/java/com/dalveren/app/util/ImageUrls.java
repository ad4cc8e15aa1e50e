/*
 * Builds image addresses and loads round avatar images. AvatarLoader collects a context, an
 * optional URL, an optional key, a placeholder and a size, then load() picks one source and runs a
 * single image-loader request with shared options. buildImageUrl and resolveUrl turn a
 * comma-separated key list into a thumbnail address on a fixed file host, passing absolute http or
 * https values through unchanged.
 */
package com.dalveren.app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.beeasy.renreren.R;
import com.ixtefen.android.appkit.tools.helper.DimensionHelper;
import com.dalveren.core.imageloader.BaseRequestOptions;
import com.dalveren.core.imageloader.ImageLoaderRequest;
import com.dalveren.core.imageloader.ImageRequestBuilder;
import com.dalveren.core.imageloader.ImageRequestOptions;
import com.dalveren.core.imageloader.ImageScaleType;
import com.ixbevo.merge_common.image.CircularTransformation;

import outline.text.StringOutlines;

public final class ImageUrls {

    public static final class AvatarLoader {
        public Context context;
        public String imageKey;
        public String imageUrl;
        /**
         * -1 means no placeholder was set, in which case load() uses the default avatar drawable
         * as the error image.
         */
        public int placeholderRes = -1;
        public int size = DimensionHelper.imageSize;

        public AvatarLoader(Context context) {
            this.context = context;
        }

        public final void load(ImageView imageView) {
            BaseRequestOptions imageRequestOptions = new ImageRequestOptions();
            if (this.placeholderRes != -1) {
                imageRequestOptions.error(this.placeholderRes);
            } else {
                imageRequestOptions.error(R.drawable.ic_user_default_avatar);
            }
            // Width and height both use size, giving a square center-cropped image that is then
            // clipped to a circle.
            imageRequestOptions.override(this.size, this.size);
            imageRequestOptions.scaleType = ImageScaleType.CENTER_CROP;
            imageRequestOptions.transform(new CircularTransformation());
            // Sources are tried in order: a non-empty URL, then a non-empty key, otherwise a null
            // source with the same options.
            if (!TextUtils.isEmpty(this.imageUrl)) {
                ImageRequestBuilder builder = ImageLoaderProvider.INSTANCE.getImageLoader().with(this.context);
                ImageLoaderRequest<Drawable> request = builder.load(this.imageUrl);
                request.apply(imageRequestOptions);
                request.into(imageView);
            } else if (!TextUtils.isEmpty(this.imageKey)) {
                ImageRequestBuilder keyBuilder = ImageLoaderProvider.INSTANCE.getImageLoader().with(this.context);
                StringBuilder sb = new StringBuilder();
                sb.append("https://cf.store.example/file/");
                String key = this.imageKey;
                sb.append(key);
                sb.append("_tn");
                String url = sb.toString();
                String rawKey = this.imageKey;
                // An absolute key is used as is, without the thumbnail suffix; a key "abc" becomes
                // the file prefix followed by "abc_tn".
                if (rawKey.startsWith("http://") || rawKey.startsWith("https://")) {
                    url = rawKey;
                }
                ImageLoaderRequest<Drawable> keyRequest = keyBuilder.load(url);
                keyRequest.apply(imageRequestOptions);
                keyRequest.into(imageView);
            } else {
                ImageRequestBuilder emptyBuilder = ImageLoaderProvider.INSTANCE.getImageLoader().with(this.context);
                ImageLoaderRequest<Drawable> emptyRequest = emptyBuilder.load(null);
                emptyRequest.apply(imageRequestOptions);
                emptyRequest.into(imageView);
            }
        }
    }

    public static String buildImageUrl(String str) {
        // Only the text before the first comma is used, so "a1,b2" gives "a1_tn" on the file
        // prefix; a key that already ends in _tn is not suffixed again.
        String firstKey = str.split(",")[0];
        StringBuilder sb = new StringBuilder();
        sb.append("https://cf.store.example/file/");
        String thumbnailKey = firstKey;
        if (!firstKey.endsWith("_tn")) {
            thumbnailKey = StringOutlines.OfStrings.concat(firstKey, "_tn");
        }
        sb.append(thumbnailKey);
        return resolveUrl(firstKey, sb.toString());
    }

    public static String resolveUrl(String str, String fallback) {
        return (str.startsWith("http://") || str.startsWith("https://")) ? str : fallback;
    }
}
