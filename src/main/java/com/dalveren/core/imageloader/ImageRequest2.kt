package com.dalveren.core.imageloader

import android.content.Context
import android.graphics.drawable.Drawable
import com.dalveren.core.context.BaseContext
import com.dalveren.core.imageloader.mms.ImageIdInfo
import com.dalveren.core.imageloader.target.ImageTarget
import com.dalveren.core.imageloader.transformation.Transformation

/**
 * One image load: what to load (model, or imageIdInfo to look the url up), as what
 * (transcodeClass), for which context (sceneTag), and how. Unset (null) options keep the loader's
 * defaults. It is a data class so a loader can derive a changed copy (for example with the url it
 * resolved) without touching the caller's request.
 */
data class ImageRequest2<T>(
    val context: Context,
    val sceneTag: BaseContext,
    val model: Any?,
    val transcodeClass: Class<T>,
    val errorModel: Any? = null,
    val thumbnail: ImageRequest2<T>? = null,
    val originalModel: Any? = model,
    val imageIdInfo: ImageIdInfo? = null,
    val placeholderResId: Int? = null,
    val placeholderDrawable: Drawable? = null,
    val errorResId: Int? = null,
    val errorDrawable: Drawable? = null,
    val fallbackResId: Int? = null,
    val fallbackDrawable: Drawable? = null,
    val overrideWidth: Int? = null,
    val overrideHeight: Int? = null,
    val optimalWidth: Int? = null,
    val optimalHeight: Int? = null,
    val scaleType: ImageScaleType? = null,
    val transformations: List<Transformation>? = null,
    val roundingRadius: Int? = null,
    val diskCacheStrategy: DiskCacheStrategy? = null,
    val skipMemoryCache: Boolean? = null,
    val onlyRetrieveFromCache: Boolean? = null,
    val skipRescale: Boolean? = null,
    val decodeFormat: ImageFormat? = null,
    val priority: Priority? = null,
    val crossFadeDuration: Int? = null,
    val dontAnimate: Boolean? = null,
    val timeout: Int? = null,
    val extraInfo: ExtraInfo? = null,
    val target: ImageTarget<T>? = null,
    val loadListeners: List<ImageLoadListener>? = null,
    val resourceCallbacks: List<ResourceCallback<T>>? = null,
    val readyListeners: List<ResourceCallback<T>>? = null,
    val modelLoader: ModelFetcher<*>? = null
) {
    /** What the load started from: the caller's model, before any url lookup or resizing. */
    val source: Any?
        get() = originalModel
}

/** The loader's name for the same request. */
typealias Request<T> = ImageRequest2<T>
