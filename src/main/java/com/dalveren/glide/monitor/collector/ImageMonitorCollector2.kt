/*
 * Records download and decode events into per-URL monitor records kept in the pool inherited from
 * ImageMonitorCollector. Each entry point looks up the record by URL and does nothing when no
 * record is found. decodeStart stamps decodeStartTime, and decodeEnd measures from it. downloadEnd
 * measures from the downloadStartTime already on the record. decodeEnd also requires the URL to be
 * in pendingUrls, and a successful download removes it from that set. Any Throwable drops the URL
 * from the pool, and in the three @JvmStatic methods also from pendingUrls, so later events for it
 * are skipped.
 */
package com.dalveren.glide.monitor.collector

import android.graphics.Bitmap
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.dalveren.core.imageloader.ExtraInfo
import com.dalveren.glide.monitor.code.IoErrorClassifier
import com.dalveren.luban.api.image.ImageCallback
import java.io.IOException
import okhttp3.Response

object ImageMonitorCollector2 : ImageMonitorCollector() {
    @JvmField
    val pendingUrls = HashSet<String>()

    @JvmStatic
    fun downloadEnd(
        url: String?,
        source: Int,
        cancelReason: String?,
        response: Response?,
        exception: IOException?
    ) {
        try {
            val image = poolHolder.pool().get(url)
            if (image != null) {
                ("glide download end:$url")
                val moduleApi = lcpModuleLazy.value
                // When the module is absent, Kotlin's toString on null stores the text "null".
                image.pageLoadingState = moduleApi?.isInPageLoading.toString()
                image.isDownloaded = true
                // Only source 1 counts as success; every other value is treated as a failed
                // download.
                image.isDownloadSuccess = (source == 1)
                // The check ignores case, so "User Cancelled" sets the flag, while a null reason
                // leaves it false.
                image.isCancelled = (cancelReason?.contains("cancel", ignoreCase = true) ?: false)
                val currentTime = System.currentTimeMillis().toDouble()
                image.downloadEndTime = currentTime
                // For example, with downloadStartTime 1000 and a current time of 1180,
                // downloadTime is 180.0.
                image.downloadTime = currentTime - image.downloadStartTime
                if (cancelReason != null) {
                    image.downloadCancelReason = cancelReason
                }
                if (exception != null) {
                    image.downloadError = IoErrorClassifier.toErrorCode(exception)
                }
                if (response != null) {
                    image.responseHeaders = response.headers.toString()
                    if (response.body != null) {
                        // OkHttp reports an unknown length as -1, which is stored as is, and toInt
                        // wraps lengths above Int.MAX_VALUE.
                        image.downloadSize = response.body?.contentLength()?.toInt() ?: 0
                    }
                }
                image.isPending = false
                image.isFailed = false
                image.waitTime = -1.0
                image.queueTime = -1.0
                image.loadTime = -1.0
                image.cacheTime = -1.0
                image.ratio = 0.0
                // After a failed download the URL stays in pendingUrls and onLoadComplete is not
                // called.
                if (source == 1) {
                    onLoadComplete(url)
                    pendingUrls.remove(url)
                }

                // Listeners are notified only when both the module and its observer exist, and the
                // double times are truncated to Long.
                imageModuleLazy.value?.let {
                    it.imageObserver?.dispatch { cb ->
                        cb.onImageLoad(
                            ImageCallback.EventType.DOWNLOAD,
                            image.imageUrl,
                            image.downloadStartTime.toLong(),
                            image.downloadTime.toLong()
                        )
                    }
                }
            } else {
                ("not matched download start event found, skip! url: $url")
            }
        } catch (t: Throwable) {
            ("downloadEnd failed, " + t.message)
            poolHolder.pool().remove(url)
            pendingUrls.remove(url)
        }
    }


    @JvmStatic
    fun decodeStart(
        url: String?,
        from: String?,
        imageWidth: Int,
        imageHeight: Int,
        viewWidth: Int,
        viewHeight: Int,
        extraInfo: ExtraInfo?
    ) {
        try {
            val image = poolHolder.pool().get(url)
            if (image != null) {
                ("from source: glide decode start:$url")
                // decodeEnd subtracts this value when it computes decodeTime.
                image.decodeStartTime = System.currentTimeMillis()
                from?.let {
                    image.imageSourceName = it
                }
                image.width = imageWidth
                image.height = imageHeight
                // calculate is called after the decoded width and height are stored but before
                // reqWidth and reqHeight are assigned.
                image.calculate()
                image.reqWidth = viewWidth
                image.reqHeight = viewHeight
                image.fillExtraInfo(extraInfo)

            }
        } catch (t: Throwable) {
            ("decodeStart failed, " + t.message)
            poolHolder.pool().remove(url)
            pendingUrls.remove(url)
        }
    }

    @JvmStatic
    fun decodeEnd(
        url: String?,
        moduleName: String?,
        resource: Bitmap?,
        gif: GifDrawable?,
        source: Int,
        cancelReason: String?
    ) {
        try {
            val image = poolHolder.pool().get(url)
            // A null url, a URL missing from pendingUrls, or a missing record makes this call a
            // no-op.
            if (url != null && pendingUrls.contains(url) && image != null) {
                ("glide decode end:$url")
                val currentTime = System.currentTimeMillis().toDouble()
                // For example, with decodeStartTime 5000 and a current time of 5042.7,
                // decodeEndTime is 5042 and a successful decodeTime is 42.7.
                image.decodeEndTime = currentTime.toLong()
                // When source == 1, decodeTime is the milliseconds since decodeStartTime.
                // Otherwise it is -1.0.
                image.decodeTime = if (source == 1) currentTime - image.decodeStartTime else -1.0
                image.isDecoded = true
                if (resource != null) {
                    image.bytesPerPixel = bytesPerPixel(resource)
                    image.imageSize = resource.byteCount
                } else if (gif != null) {
                    image.imageSize = gif.size
                }
                image.isDecodeSuccess = (source == 1)
                // A cancellation already flagged by downloadEnd is kept; this call can only turn
                // the flag from false to true.
                if (!image.isCancelled) {
                    image.isCancelled =
                        (cancelReason?.contains("cancel", ignoreCase = true) ?: false)
                }
                if (cancelReason != null) {
                    image.decodeCancelReason = cancelReason
                }
                image.moduleName = moduleName ?: ""
                image.isPending = false
                image.isFailed = false
                image.waitTime = -1.0
                image.queueTime = -1.0
                image.loadTime = -1.0
                image.cacheTime = -1.0
                image.ratio = 0.0
                // Unlike downloadEnd, completion and removal from pendingUrls happen whatever the
                // source value is.
                onLoadComplete(url)
                pendingUrls.remove(url)


                imageModuleLazy.value?.let {
                    it.imageObserver?.dispatch { cb ->
                        cb.onImageLoad(
                            ImageCallback.EventType.DECODE,
                            image.imageUrl,
                            image.decodeStartTime.toLong(),
                            image.decodeTime.toLong()
                        )
                    }
                }
            }
        } catch (t: Throwable) {
            ("decodeEnd failed, " + t.message)
            poolHolder.pool().remove(url)
            pendingUrls.remove(url)
        }
    }

    /**
     * Updates recordTime and totalTime on the record but leaves it in the pool. On error it
     * removes the key from the pool only and leaves pendingUrls unchanged.
     */
    fun recordDecodeTime(key: String) {
        try {
            val image = poolHolder.pool().get(key)
            if (image != null) {
                val currentTime = System.currentTimeMillis().toDouble()
                image.recordTime = currentTime
                image.totalTime = currentTime - image.startTime
            }
        } catch (t: Throwable) {
            ("msg: " + t.message)
            poolHolder.pool().remove(key)
        }
    }
}
