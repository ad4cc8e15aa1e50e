package com.dalveren.livechat.impl.imageshopee.shopeeimage.imp

import android.content.Context
import androidx.lifecycle.n
import com.dalveren.core.imageloader.ImageLoaderBuilder
import com.dalveren.core.imageloader.ImageLoaderInstance

class ImageTargetProvider(
    appContext: Context,
    mLoader: ImageLoaderInstance
) {
    private val imageLoader: ImageLoaderInstance
    private var context: Context? = null
    private var loader: ImageLoaderBuilder? = null
    private var cachedTarget: ImageTarget? = null
    private var lifecycleOwner: n? = null

    /**
     * Built once on first read and reused afterwards. Whenever the target has an engine, every
     * read re-applies its request with memory caching turned off.
     */
    val target: ImageTarget
        get() {
            // With no builder set, the target is created without a request.
            if (cachedTarget == null) {
                val b = loader
                cachedTarget = ImageTarget(b, lifecycleOwner)
                if (b != null) {
                    val request = b.build()
                    cachedTarget?.request = request
                }
            }
            val t = cachedTarget
            if (t?.engine != null) {
                val request = t.request
                request?.setMemoryCache(false)
                t.request = request
            }
            return cachedTarget!!
        }

    init {
        imageLoader = mLoader
    }
}
