/*
 * Builds one LoaderRequestImpl on the first read of target from the loader and lifecycleOwner set
 * at that moment, then returns that same object on every read. Later changes to loader or
 * lifecycleOwner do not reach it.
 */
package com.dalveren.livechat.impl.imageshopee.shopeeimage.imp

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.dalveren.core.imageloader.ContextImageLoader
import com.dalveren.core.imageloader.ImageRequestBuilder
import com.dalveren.core.imageloader.ImageLoaderInstance

class ImageTargetProvider(
    appContext: Context,
    mLoader: ImageLoaderInstance
) {
    val imageLoader: ImageLoaderInstance
    var context: Context? = null
    var loader: ContextImageLoader? = null
    private var cachedTarget: LoaderRequestImpl? = null
    var lifecycleOwner: LifecycleOwner? = null

    val target: LoaderRequestImpl
        get() {
            // A null loader still creates and caches the target, only without a request.
            if (cachedTarget == null) {
                val b = loader
                cachedTarget = LoaderRequestImpl(b, lifecycleOwner)
                if (b != null) {
                    val request = ImageRequestBuilder(b).load(null)
                    cachedTarget?.request = request
                }
            }
            val t = cachedTarget
            // Each read re-applies skipMemoryCache(true) to the request whenever the target has an
            // engine.
            if (t?.engine != null) {
                val request = t.request
                request?.skipMemoryCache(true)
                t.request = request
            }
            return cachedTarget!!
        }

    init {
        imageLoader = mLoader
    }
}
