/*
 * Supplies the image loader with a PNG of one video frame for URIs with the "videothumb" scheme.
 * The URI path is the video file, and an optional time query parameter picks the frame.
 */
package com.dalveren.app.util

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.core.imageloader.DataSource
import com.dalveren.core.imageloader.ModelFetcher
import java.io.ByteArrayOutputStream

internal object VideoThumbnailFetcher :
    ModelFetcher<Uri> {
    override fun getModelClass(): Class<Uri> = Uri::class.java

    override fun handles(model: Uri): Boolean = model.scheme == "videothumb"

    override fun fetchBytes(model: Uri): ByteArray {
        val retriever = MediaMetadataRetriever()
        val timeParam = model.getQueryParameter("time")
        var time: Long = 0

        try {
            // getFrameAtTime takes the time in microseconds. A missing value means 0, and a
            // non-numeric one is logged and also becomes 0.
            time = timeParam?.toLong() ?: 0
        } catch (e: Exception) {
            AppLogger.logException(e)
        }

        try {
            retriever.setDataSource(model.path)
            val bitmap = retriever.getFrameAtTime(time)
            return if (bitmap != null) {
                ByteArrayOutputStream().let {bos ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos)
                    bos.toByteArray()
                }
            } else {
                throw Exception("Can't create bitmap")
            }
        } finally {
            // The retriever is released whether a frame was produced or an exception was thrown.
            retriever.release()
        }
    }

    override fun getCacheKey(model: Uri): String = model.toString()

    override fun getOptions(): DataSource = DataSource.LOCAL

    override fun prepare() {}
    override fun cancel() {}
}
