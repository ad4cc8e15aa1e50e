package com.dalveren.core.imageloader

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.dalveren.core.context.BaseContext
import com.dalveren.core.imageloader.target.ImageTarget

/**
 * An image loader bound to one Android context and one BaseContext: requests made here carry both,
 * and cancel/clear use the context, so callers only name what to load and where.
 */
class ContextImageLoader(
    val baseContext: BaseContext,
    val context: Context,
    val engine: ImageLoader
) {
    fun <T> request(model: Any?, transcodeClass: Class<T>): ImageRequest2<T> =
        ImageRequest2(context, baseContext, model, transcodeClass)

    fun load(imageView: ImageView, model: Any?) {
        engine.load(imageView, request(model, Drawable::class.java))
    }

    fun <T> load(imageView: ImageView, request: ImageRequest2<T>) {
        engine.load(imageView, request)
    }

    fun <T> loadInto(target: ImageTarget<T>, request: ImageRequest2<T>) {
        engine.loadInto(target, request)
    }

    @Throws(Exception::class)
    fun <T> getResource(request: ImageRequest2<T>): T = engine.getResource(request)

    fun cancel(target: ImageTarget<*>) {
        engine.cancel(target, context)
    }

    fun clear(imageView: ImageView) {
        engine.clear(imageView, context)
    }
}
