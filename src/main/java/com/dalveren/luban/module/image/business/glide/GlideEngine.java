/*
 * Reports the start of a Glide engine load to GlideImageInfoCache.onLoadStart, for http(s) models
 * only.
 */
package com.dalveren.luban.module.image.business.glide;

import androidx.annotation.Keep;

import com.dalveren.luban.base.logger.LLog;

@Keep
public class GlideEngine {

    private static final String TAG = "GlideEngine";

    /**
     * Models that are not http(s) urls, such as an Integer resource id, resolve to null and are
     * ignored. Failures are caught and logged.
     */
    @Keep
    public static void loadStart(Object model) {
        LLog.INSTANCE.debug(TAG, "loadStart, model: " + model);
        try {
            String imageUrl = ImageUrlResolver.resolveHttpUrl(model);
            if (imageUrl != null) {
                GlideImageInfoCache.INSTANCE.onLoadStart(imageUrl);
            }
        } catch (Throwable e) {
            LLog.INSTANCE.error(TAG, "err: " + e);
        }
    }

}
