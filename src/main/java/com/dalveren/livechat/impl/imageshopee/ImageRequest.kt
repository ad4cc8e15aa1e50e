package com.dalveren.livechat.impl.imageshopee

import android.graphics.drawable.Drawable
import com.dalveren.livechat.impl.imageshopee.base.ImageRequestPriority
import com.dalveren.livechat.impl.imageshopee.base.ScaleType

/** The options of one image request; a null option is left to the loader's default. */
open class ImageRequest<T>(val model: Any?) {
    var placeholderDrawable: Drawable? = null
    var placeholderId: Int? = null
    var errorDrawable: Drawable? = null
    var errorId: Int? = null
    var scaleType: ScaleType? = null
    var imageProcessor: ImageProcessor? = null
    val imageProcessors: MutableList<ImageProcessor> = mutableListOf()
    var overrideWidth: Int? = null
    var overrideHeight: Int? = null
    var overrideWidthResId: Int? = null
    var overrideHeightResId: Int? = null
    var rotation: Int? = null
    var priority: ImageRequestPriority? = null
    var timeoutMillis: Long? = null
}
