package com.dalveren.core.imageloader.glide.apms

import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.dalveren.core.imageloader.glide.GlideImageLoader
import okio.v

/**
 * The loaders' shared memory cache of [maxSize] bytes. It makes itself known to the image monitor
 * (okio.v.e_3), which reports how full it is with each image.
 */
internal class ImageMetricsReporter(maxSize: Long, options: GlideImageLoader?) : LruResourceCache(maxSize) {
    init {
        v.e_3 = this
    }
}
