/*
 * Static hooks, kept from shrinking by @Keep and exposed as Java statics by @JvmStatic, that
 * mirror the stages of a Glide single request and feed them into GlideImageInfoCache. Each hook
 * resolves the model to a URL with ImageUrlResolver and stops when that yields null.
 * singleRequestBeginStart is the only hook that calls onRequestBegin; the size, resource-ready and
 * cancel hooks look up the record for the same URL and log when none is found. Every hook catches
 * any Throwable and logs its message, so a tracking failure does not reach the caller.
 */
package com.dalveren.luban.module.image.business.glide

import androidx.annotation.Keep
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.ViewTarget
import com.dalveren.luban.api.image.ImageModuleApi
import com.dalveren.luban.base.logger.LLog
import java.util.Arrays
import java.util.Collections
import java.util.HashSet

@Keep
class GlideSingleRequest {
    companion object {
        private const val TAG = "GlideSingleRequest"
        private val SCHEMES = Collections.unmodifiableSet(
            HashSet(
                Arrays.asList(
                    "http",
                    "https"
                )
            )
        )

        /**
         * Null options or a target that is neither a ViewTarget nor a CustomViewTarget, including
         * a null target, end the call before any URL is resolved, so no record is begun for such
         * requests.
         */
        @Keep
        @JvmStatic
        fun singleRequestBeginStart(
            model: Any?,
            requestOptions: BaseRequestOptions<*>?,
            glideTarget: Target<*>?
        ) {
            LLog.d(TAG, "singleRequestBeginStart, model:$model, requestOptions: $requestOptions")
            try {
                if (requestOptions == null) {
                    LLog.i(TAG, "singleRequestBeginStart, requestOptions is null, skip")
                    return
                }
                // Only view targets (ViewTarget or CustomViewTarget) are tracked. Any other target, including null, is
                // skipped.
                if (glideTarget !is ViewTarget<*, *> && glideTarget !is CustomViewTarget<*, *>) {
                    LLog.i(TAG, "singleRequestBeginStart, not a view target, skip")
                    return
                }
                val url = ImageUrlResolver.resolveHttpUrl(model)
                if (url == null) {
                    LLog.i(TAG, "singleRequestBeginStart, not valid url")
                    return
                }
                // The resolved URL is stored in the request options under GLIDE_URL before the
                // record for that URL is begun.
                requestOptions.set(ImageModuleApi.GLIDE_URL, url)
                GlideImageInfoCache.onRequestBegin(url)
            } catch (ex: Throwable) {
                LLog.e(TAG, "err: ${ex.message}")
            }
        }

        /**
         * Copies the target size into the record as doubles, e.g. 300 by 200 px becomes 300.0 and
         * 200.0, then calls onViewSizeReady on the record; a missing record is only logged.
         */
        @Keep
        @JvmStatic
        fun onSizeReadyStart(model: Any?, width: Int, height: Int) {
            LLog.d(TAG, "onSizeReadyStart, model: $model, width: $width, height: $height")
            try {
                val url = ImageUrlResolver.resolveHttpUrl(model) ?: return
                val imageInfo = GlideImageInfoCache.findImageInfo(url)
                if (imageInfo == null) {
                    LLog.d("GlideApmImageEventListe", "saveViewInfo, no find match imageInfo")
                } else {
                    imageInfo.viewWidth = width.toDouble()
                    imageInfo.viewHeight = height.toDouble()
                    imageInfo.onViewSizeReady()
                }
            } catch (ex: Throwable) {
                LLog.e(TAG, "err: ${ex.message}")
            }
        }

        /**
         * saveMemoryInfo and the memory-hit call run before formatData, and onLoadFinished with
         * failed=false runs last, after formatData has set the cache flags and reset the metrics
         * that do not apply.
         */
        @Keep
        @JvmStatic
        fun onResourceReadyStart(model: Any?, resource: Any?, source: DataSource?) {
            LLog.d(TAG, "onResourceReadyStart, model: $model, source: $source")
            try {
                val url = ImageUrlResolver.resolveHttpUrl(model) ?: return
                GlideImageInfoCache.saveMemoryInfo(url, resource)
                // Only a MEMORY_CACHE source triggers onMemoryCacheHit; every other source goes
                // straight on to formatData.
                if (source == DataSource.MEMORY_CACHE) {
                    GlideImageInfoCache.onMemoryCacheHit(url)
                }
                GlideImageInfoCache.formatData(url, source!!)
                GlideImageInfoCache.onLoadFinished(url, false, null)
            } catch (ex: Throwable) {
                LLog.e(TAG, "err: ${ex.message}")
            }
        }

        /**
         * A failed load passes true and the Glide exception, which may be null, to onLoadFinished
         * without looking up the record here.
         */
        @Keep
        @JvmStatic
        fun onLoadFailedStart(model: Any?, exception: GlideException?) {
            LLog.d(TAG, "onLoadFailedStart, model: $model")
            try {
                val url = ImageUrlResolver.resolveHttpUrl(model) ?: return
                GlideImageInfoCache.onLoadFinished(url, true, exception)
            } catch (ex: Throwable) {
                LLog.e(TAG, "err: ${ex.message}")
            }
        }

        /**
         * Cancellation only sets isCancelled on the record and does not call onLoadFinished;
         * ImagePbInfo later reports the flag as "y" or "n".
         */
        @Keep
        @JvmStatic
        fun onCancelStart(model: Any?) {
            LLog.d(TAG, "onCancelStart, model: $model")
            try {
                val url = ImageUrlResolver.resolveHttpUrl(model) ?: return
                val imageInfo = GlideImageInfoCache.findImageInfo(url)
                if (imageInfo == null) {
                    LLog.d("GlideApmImageEventListe", "saveDecodeError, no find match imageInfo")
                } else {
                    imageInfo.isCancelled = true
                }
            } catch (ex: Throwable) {
                LLog.e(TAG, "err: ${ex.message}")
            }
        }
    }
}
