/*
 * Builds and holds the Glide pieces one loader setup needs: source, disk-cache and animation
 * executors, bitmap and array pools, a disk cache factory, a metrics reporter and the GlideFactory
 * result. A single shared instance comes from getInstance. Each lazy property is created on its
 * first read and then reused. Lazy properties read ImageLoaderManager.imageLoaderConfig at that
 * moment and fall back to Glide defaults when a setting is null. One MemorySizeCalculator sizes
 * both pools and, when needed, the reporter.
 */
package com.dalveren.core.imageloader.glide

import android.content.Context
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.load.engine.executor.GlideExecutor
import com.dalveren.core.imageloader.ImageLoaderManager
import com.dalveren.core.imageloader.glide.apms.ImageMetricsReporter
import com.dalveren.core.imageloader.glide.util.GlideFactory
import com.dalveren.core.imageloader.glide.util.GlideUrlCache

internal class GlideComponents(
    private val context: Context,
    private val config: GlideImageLoader?,
) {

    /**
     * Uses the configured thread count and name when sourceCacheExecutor is set, otherwise Glide's
     * default source executor; the choice is fixed at first read.
     */
    val sourceExecutor by lazy {
        val executorInfo = ImageLoaderManager.imageLoaderConfig?.sourceCacheExecutor

        if (executorInfo != null) {
            GlideExecutor.newSourceBuilder().setThreadCount(executorInfo.threadCount).setName(executorInfo.name).build()
        } else {
            GlideExecutor.newSourceExecutor()
        }
    }

    /**
     * Follows the same rule as sourceExecutor, driven by diskCacheExecutor.
     */
    val diskCacheExecutor by lazy {
        val executorInfo = ImageLoaderManager.imageLoaderConfig?.diskCacheExecutor
        if (executorInfo != null) {
            GlideExecutor.newDiskCacheBuilder()
                .setThreadCount(executorInfo.threadCount)
                .setName(executorInfo.name)
                .build()
        } else {
            GlideExecutor.newDiskCacheExecutor()
        }
    }

    /**
     * Built from Glide's animation executor preset, not from the source or disk-cache presets.
     */
    val defaultExecutor by lazy {
        GlideExecutor.newAnimationExecutor()
    }

    /**
     * Glide derives these sizes from the device; the calculator is built once and shared by
     * bitmapPool, arrayPool and the apmTracker fallback.
     */
    private val memorySizeCalculator by lazy {
        MemorySizeCalculator.Builder(context).build()
    }

    val bitmapPool by lazy {
        val size: Int = memorySizeCalculator.bitmapPoolSize

        // A calculated size of 0 gives BitmapPoolAdapter, which keeps no bitmaps, so decoded
        // bitmaps are then not reused.
        val pool = if (size > 0) {
            LruBitmapPool(size.toLong())
        } else {
            BitmapPoolAdapter()
        }
        pool
    }

    val arrayPool by lazy {
        LruArrayPool(memorySizeCalculator.arrayPoolSizeInBytes)
    }

    val apmTracker by lazy {
        val memorySize =
            ImageLoaderManager.imageLoaderConfig?.memoryCacheSize?.toLong()

        // A configured memoryCacheSize takes priority; otherwise the calculator's memory cache
        // size is passed instead.
        val reporter: ImageMetricsReporter = if (memorySize != null) {
            ImageMetricsReporter(memorySize, this.config)
        } else {
            ImageMetricsReporter(memorySizeCalculator.memoryCacheSize.toLong(), this.config)
        }

        reporter
    }

    val diskCache by lazy {
        val diskCacheInfo = ImageLoaderManager.imageLoaderConfig?.diskCacheInfo
        val diskCache = if (diskCacheInfo != null) {
            val diskCacheName = diskCacheInfo.diskCacheName

            // Null or empty names fall back to the default, so a diskCacheName of "" gives
            // "image_manager_disk_cache".
            val tmpDiskCacheName: String =
                if (diskCacheName.isNullOrEmpty()) "image_manager_disk_cache" else diskCacheName

            InternalCacheDiskCacheFactory(
                context,
                tmpDiskCacheName,
                diskCacheInfo.diskCacheSize.toLong(),
            )
        } else {
            // Without diskCacheInfo, the default name and this fixed size are used.
            InternalCacheDiskCacheFactory(
                context,
                "image_manager_disk_cache",
                262144000L,
            )
        }
        diskCache
    }

    val diskCacheProvider by lazy {
        // Uses the default disk cache name even when diskCacheInfo sets another name.
        GlideUrlCache(context, "image_manager_disk_cache")
    }

    val requestManager by lazy {
        val glideFactory = GlideFactory.create(
            context,
            config,
            null,
            null,
        )
        glideFactory
    }


    /**
     * These three are plain properties, so they read imageLoaderConfig once at construction,
     * unlike the lazy ones that read it on first access.
     */
    val globalListener =
        ImageLoaderManager.imageLoaderConfig?.decodeFormat


    val httpClient =
        ImageLoaderManager.imageLoaderConfig?.okHttpClient

    val timeoutMs =
        ImageLoaderManager.imageLoaderConfig?.networkTimeoutMs


    companion object Factory {
        @Volatile
        var instance: GlideComponents? = null

        fun getInstance(
            appContext: Context,
            config: GlideImageLoader?,
        ): GlideComponents {
            // Double-checked locking on the @Volatile instance means only the first call's
            // appContext and config are used, and later arguments are ignored.
            if (instance == null) {
                synchronized(GlideComponents::class.java) {
                    if (instance == null) {
                        instance = GlideComponents(appContext, config)
                    }
                }
            }
            return instance!!
        }
    }
}
