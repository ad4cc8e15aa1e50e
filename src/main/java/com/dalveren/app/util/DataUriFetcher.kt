/*
 * Supplies the image loader with bytes decoded from URIs whose scheme is "data". It keys them by
 * the full URI string and marks them as a local source.
 */
package com.dalveren.app.util

import android.net.Uri
import android.util.Base64
import com.dalveren.core.imageloader.DataSource
import com.dalveren.core.imageloader.ModelFetcher

internal object DataUriFetcher :
    ModelFetcher<Uri> {
    override fun getModelClass(): Class<Uri> = Uri::class.java

    override fun handles(model: Uri): Boolean = model.scheme == "data"

    override fun fetchBytes(model: Uri): ByteArray {
        // Decodes the text after the first comma as Base64; a URI with no comma throws.
        return model.toString().split(",")[1].let {
            Base64.decode(it, Base64.NO_WRAP)
        }
    }

    override fun getCacheKey(model: Uri): String = model.toString()

    override fun getOptions(): DataSource = DataSource.LOCAL

    override fun prepare() {}
    override fun cancel() {}
}
