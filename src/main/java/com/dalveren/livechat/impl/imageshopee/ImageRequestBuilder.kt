package com.dalveren.livechat.impl.imageshopee

import android.graphics.drawable.Drawable
import android.widget.ImageView

/** Starts requests with load() and runs a filled-in request into a view. */
interface ImageRequestBuilder {
    fun load(model: String): ImageLoadRequest<Drawable>

    fun <T> into(view: ImageView, request: ImageRequest<T>)
}
