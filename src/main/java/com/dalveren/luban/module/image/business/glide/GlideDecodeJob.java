/*
 * Marks the decode phase of a Glide load in GlideImageInfoCache. A start hook and an end hook
 * bracket decoding from fetched data, and a third hook stores the last recorded decode error.
 * Models that ImageUrlResolver does not turn into an http(s) url are skipped without a log.
 * Exceptions are caught and logged.
 */
package com.dalveren.luban.module.image.business.glide;

import androidx.annotation.Keep;

import com.dalveren.luban.base.logger.LLog;

import java.util.List;

@Keep
public class GlideDecodeJob {

    private static final String TAG = "GlideDecodeJob";

    /**
     * The method declares throws Exception, but every Throwable from the body is caught, so
     * callers see no exception from the url resolution or the cache call.
     */
    @Keep
    public static void decodeFromDataEnd(Object model) throws Exception {
        LLog.INSTANCE.debug(TAG, "decodeFromDataEnd, model: " + model);
        try {
            String imageUrl = ImageUrlResolver.resolveHttpUrl(model);
            if (imageUrl != null) {
                GlideImageInfoCache.INSTANCE.onDecodeFromDataEnd(imageUrl);
            }
        } catch (Throwable e) {
            LLog.INSTANCE.error(TAG, "err: " + e);
        }
    }

    @Keep
    public static void decodeFromDataStart(Object model) {
        LLog.INSTANCE.debug(TAG, "decodeFromDataStart, model: " + model);
        try {
            String imageUrl = ImageUrlResolver.resolveHttpUrl(model);
            if (imageUrl != null) {
                GlideImageInfoCache.INSTANCE.onDecodeFromDataStart(imageUrl);
            }
        } catch (Throwable e) {
            LLog.INSTANCE.error(TAG, "err: " + e);
        }
    }

    @Keep
    public static void decodeFromRetrievedDataEnd(Object model, List<Object> exceptions) {
        // exceptions must not be null, because its size is read in this log call, which sits
        // before the try block.
        LLog.INSTANCE.debug(TAG, "decodeFromRetrievedDataEnd, exception size: " + exceptions.size());
        try {
            if (!exceptions.isEmpty()) {
                // Only the last element is stored; for a list of three failures, index 2 is taken.
                // An element that is not a Throwable fails the cast, and that failure is logged
                // below.
                Throwable lastException = (Throwable) exceptions.get(exceptions.size() - 1);
                String imageUrl = ImageUrlResolver.resolveHttpUrl(model);
                if (imageUrl != null) {
                    GlideImageInfoCache.INSTANCE.saveDecodeError(imageUrl, lastException);
                }
            }
        } catch (Throwable ex) {
            LLog.INSTANCE.error(TAG, "err: " + ex);
        }
    }
}
