package com.dalveren.livechat.impl.imageshopee

import android.widget.ImageView

/** A request that remembers the builder that made it, so into() hands it back to that builder. */
class ImageLoadRequest<T>(model: Any?, private val builder: ImageRequestBuilder) : ImageRequest<T>(model) {
    fun into(view: ImageView) {
        builder.into(view, this)
    }
}
