package com.dalveren.core.imageloader

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.dalveren.core.imageloader.target.ImageTarget

/**
 * Starts requests on one ContextImageLoader: load(model) gives a drawable, asBitmap() and load()
 * a bitmap whose url the caller sets afterwards.
 */
class ImageRequestBuilder(private val loader: ContextImageLoader) {

    fun load(model: Any?): ImageLoaderRequest<Drawable> =
        ImageLoaderRequest(loader, Drawable::class.java, model)

    fun load(): ImageLoaderRequest<Bitmap> = asBitmap()

    fun asBitmap(): ImageLoaderRequest<Bitmap> = ImageLoaderRequest(loader, Bitmap::class.java)

    fun cancel(target: ImageTarget<*>) {
        loader.cancel(target)
    }
}
