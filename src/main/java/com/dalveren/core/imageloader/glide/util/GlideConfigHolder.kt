package com.dalveren.core.imageloader.glide.util

import com.dalveren.core.imageloader.CacheKeyGenerator
import com.dalveren.core.imageloader.DiskCacheInfo
import com.dalveren.core.imageloader.ImageLoaderConfig

/**
 * The cache settings a loader runs with: each taken from the loader's own config where it sets
 * it, else from the app's config.
 */
internal class GlideConfigHolder(config: ImageLoaderConfig?, appConfig: ImageLoaderConfig?) {
    /** Whether the disk cache is looked into before a url is resized. */
    val isEnableDefaultCache: Boolean? =
        config?.enablePreCheckDiskCache ?: appConfig?.enablePreCheckDiskCache

    val diskCacheInfo: DiskCacheInfo? = config?.diskCacheInfo ?: appConfig?.diskCacheInfo

    /** Rewrites a url for the size it is shown at; null leaves urls unchanged. */
    val urlResizer: CacheKeyGenerator? = config?.interceptor ?: appConfig?.interceptor
}
