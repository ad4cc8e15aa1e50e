package com.dalveren.livechat.impl.imageshopee.shopeeimage.imp

import android.graphics.drawable.Drawable
import androidx.lifecycle.LifecycleOwner
import com.dalveren.core.imageloader.ContextImageLoader
import com.dalveren.core.imageloader.ImageLoaderRequest

/**
 * One chat image request: the loader made for the caller's context (null when none could be made),
 * the caller's lifecycle owner where there is one, and the core request being filled in.
 */
class LoaderRequestImpl(val engine: ContextImageLoader?, val lifecycleOwner: LifecycleOwner?) {
    var request: ImageLoaderRequest<Drawable>? = null

    /** The loader the request goes through; options are only set while there is one. */
    val target: ContextImageLoader?
        get() = engine
}
