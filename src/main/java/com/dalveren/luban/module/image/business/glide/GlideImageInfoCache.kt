/*
 * Fills in per-URL image metric records from Glide load callbacks. Each public method looks up the
 * record for a URL with the inherited findImageInfo and, when none is found, only logs and
 * returns. formatData uses the DataSource Glide loaded from to set the cache flags and to reset
 * metrics that do not apply to that source to -1.0. saveDecodeError, saveImageInfo and
 * saveMemoryInfo copy decode failures, source dimensions and in-memory size onto the same record.
 * formatData reads hasDecodeError and viewEqZero at its end, so those must already be set on the
 * record for it to act on them.
 */
package com.dalveren.luban.module.image.business.glide

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.module.image.business.ImageMetricsReporter

object GlideImageInfoCache : ImageMetricsReporter() {

    /**
     * The source checks are separate ifs, not exclusive branches; for any other DataSource, such
     * as LOCAL, only the two final checks apply.
     */
    fun formatData(url: String, source: DataSource) {
        val imageInfo = findImageInfo(url)
        if (imageInfo == null) {
            LLog.d("GlideApmImageEventListe", "formatData, no find match imageInfo")
            return
        }
        // A network fetch came from neither cache, so both cache flags are cleared along with the
        // display-size values.
        if (source == DataSource.REMOTE) {
            imageInfo.hasMemoryCached = false
            imageInfo.hasLocalCached = false
            imageInfo.biggerDisplaySize = -1.0
            imageInfo.biggerDisplayPixels = -1.0
        }
        // Either disk cache layer counts as a local hit; the error, request and decode timings are
        // reset to -1.0 along with the display-size values.
        if (source == DataSource.DATA_DISK_CACHE ||
            source == DataSource.RESOURCE_DISK_CACHE
        ) {
            imageInfo.hasLocalCached = true
            imageInfo.hasMemoryCached = false
            imageInfo.biggerDisplaySize = -1.0
            imageInfo.biggerDisplayPixels = -1.0
            imageInfo.errorValue = -1.0
            imageInfo.totalRequestTime = -1.0
            imageInfo.decodeTime = -1.0
        }
        // A memory hit has no fetch or decode, so every timing is reset, the scan and visibility
        // counters are set to -1.0, and loadTracked and showTracked go back to false.
        if (source == DataSource.MEMORY_CACHE) {
            imageInfo.hasMemoryCached = true
            imageInfo.hasLocalCached = false
            imageInfo.maxVisibilityVsScanVis = -1.0
            imageInfo.maxScanVisNotShowNum = -1.0
            imageInfo.totalScanViewNum = -1.0
            imageInfo.errorValue = -1.0
            imageInfo.totalRequestTime = -1.0
            imageInfo.decodeTime = -1.0
            imageInfo.loadTracked = false
            imageInfo.loadStartToFinishedTime = -1.0
            imageInfo.finishedToReadyTime = -1.0
            imageInfo.readyToShowTime = -1.0
            imageInfo.showTracked = false
        }
        // These two checks run after the source handling, so they apply whatever the source was.
        if (imageInfo.hasDecodeError) {
            imageInfo.readyToShowTime = -1.0
        }
        // This overrides any decodeTime the source branches above left in place.
        if (imageInfo.viewEqZero) {
            imageInfo.decodeTime = -1.0
        }
    }

    /**
     * The record's errorStr becomes the text "null" when the throwable has no message, because
     * toString is called on a nullable String.
     */
    fun saveDecodeError(url: String, error: Throwable) {
        val imageInfo = findImageInfo(url)
        if (imageInfo == null) {
            LLog.d("GlideApmImageEventListe", "saveDecodeError, no find match imageInfo")
            return
        }
        imageInfo.hasDecodeError = true
        imageInfo.errorStr = error.message.toString()
    }

    /**
     * Source dimensions are stored as doubles to match the other metric fields, e.g. 1080 by 720
     * becomes 1080.0 and 720.0.
     */
    fun saveImageInfo(url: String, srcW: Int, srcH: Int, imageType: String) {
        val imageInfo = findImageInfo(url)
        if (imageInfo == null) {
            LLog.d("GlideApmImageEventListe", "saveImageInfo, no find match imageInfo")
            return
        }
        imageInfo.srcW = srcW.toDouble()
        imageInfo.srcH = srcH.toDouble()
        imageInfo.imageType = imageType
    }

    /**
     * vResult is cast to a Glide Resource; a failed cast or any other throwable is caught, and
     * fields already written before the failure stay written.
     */
    fun saveMemoryInfo(url: String, vResult: Any?) {
        val imageInfo = findImageInfo(url)
        if (imageInfo == null) {
            LLog.d("GlideApmImageEventListe", "saveMemoryInfo, no find match imageInfo")
            return
        }
        try {
            val result = (vResult as Resource<*>).get()
            // Bitmaps record both bytes per pixel and byteCount; the drawable branches set only
            // imageSize. For example, an ARGB_8888 bitmap gives 4.0, and a config not listed, such
            // as HARDWARE, gives -1.0.
            if (result is Bitmap) {
                // Bytes per pixel by bitmap config; RGBA_F16 only exists from API 26
                imageInfo.bytesPerPixel = if (Build.VERSION.SDK_INT >= 26) {
                    when (result.config) {
                        Bitmap.Config.ALPHA_8 -> 1.0
                        Bitmap.Config.RGB_565, Bitmap.Config.ARGB_4444 -> 2.0
                        Bitmap.Config.ARGB_8888 -> 4.0
                        Bitmap.Config.RGBA_F16 -> 8.0
                        else -> -1.0
                    }
                } else {
                    when (result.config) {
                        Bitmap.Config.ALPHA_8 -> 1.0
                        Bitmap.Config.RGB_565, Bitmap.Config.ARGB_4444 -> 2.0
                        Bitmap.Config.ARGB_8888 -> 4.0
                        else -> -1.0
                    }
                }
                imageInfo.imageSize = result.byteCount
            } else if (result is GifDrawable) {
                // For a GIF, imageSize is Glide's own byte size for the drawable.
                imageInfo.imageSize = result.size
            } else if (result is BitmapDrawable) {
                // A BitmapDrawable reports the byteCount of the bitmap it wraps.
                imageInfo.imageSize = result.bitmap.byteCount
            }
        } catch (e: Throwable) {
        }
    }
}
