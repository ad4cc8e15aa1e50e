/*
 * Image-loader fetcher that turns a uri into PNG bytes of a full-screen-kind thumbnail of the
 * video file at the uri's path. handles accepts only the "video" scheme, the cache key is the
 * whole uri string, and the source is reported as local. prepare and cancel do nothing, and
 * fetchBytes does all the work in one call.
 */
package com.dalveren.app.util

import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.net.Uri
import android.provider.MediaStore
import com.dalveren.core.imageloader.DataSource
import com.dalveren.core.imageloader.ModelFetcher
import java.io.ByteArrayOutputStream

/**
 * Creates a PNG thumbnail for uris with the "video" scheme.
 */
object VideoUriFetcher : ModelFetcher<Uri> {
    override fun handles(model: Uri): Boolean {
        return model.scheme == "video"
    }

    override fun fetchBytes(model: Uri): ByteArray {
        val path = model.path
        val bitmap = path?.let {
            ThumbnailUtils.createVideoThumbnail(it, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND)
        }
        if (bitmap == null) {
            throw Exception("Can't create bitmap")
        }
        val stream = ByteArrayOutputStream()
        // PNG is lossless, so the quality value of 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)

        return stream.toByteArray()
    }

    override fun getCacheKey(model: Uri): String {
        return model.toString()
    }

    override fun getModelClass(): Class<Uri> {
        return Uri::class.java
    }

    override fun getOptions(): DataSource {
        return DataSource.LOCAL
    }

    override fun prepare() {
        //do nothing
    }

    override fun cancel() {
        //do nothing
    }
}
