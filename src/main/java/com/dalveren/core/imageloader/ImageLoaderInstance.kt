package com.dalveren.core.imageloader

import android.content.Context
import com.dalveren.core.context.BaseContext

class ImageLoaderInstance constructor(
    val loaderEngine: ImageLoader,
    val baseContext: BaseContext
) {
    /**
     * Every call builds a new loader sharing this engine and base context.
     */
    fun newLoader(context: Context): ContextImageLoader {
        return ContextImageLoader(baseContext, context, loaderEngine)
    }

    /** Starts building a request on a new loader for this context. */
    fun with(context: Context): ImageRequestBuilder = ImageRequestBuilder(newLoader(context))
}
