package com.dalveren.core.imageloader.glide.util

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.manager.RequestManagerRetriever.RequestManagerFactory
import com.bumptech.glide.request.RequestOptions
import com.dalveren.core.context.BaseContext
import com.dalveren.core.imageloader.ImageFormat
import com.dalveren.core.imageloader.ImageLoaderConfig
import com.dalveren.core.imageloader.ImageLoaderManager
import com.dalveren.core.imageloader.glide.GlideComponents
import com.dalveren.core.imageloader.glide.GlideImageLoader
import com.dalveren.core.imageloader.glide.modelloader.ModelLoaderAdapter
import java.io.InputStream
import okhttp3.OkHttpClient

/**
 * Builds a Glide engine on the shared executors, pools and memory cache of GlideComponents. A
 * loader config may give the engine a disk cache and decode format of its own; otherwise the app's
 * config (or Glide's default) applies. Models of a caller's own fetcher (ModelLoaderAdapter) load
 * through that fetcher, and with [options] remote urls load through its OkHttp loader.
 */
internal object GlideFactory {

    fun create(
        context: Context,
        options: GlideImageLoader?,
        config: ImageLoaderConfig?,
        baseContext: BaseContext?
    ): Glide {
        val appContext = context.applicationContext ?: context
        val components = GlideComponents.getInstance(appContext, options)
        val builder = GlideBuilder()
            .setSourceExecutor(components.sourceExecutor)
            .setDiskCacheExecutor(components.diskCacheExecutor)
            .setAnimationExecutor(components.defaultExecutor)
            .setBitmapPool(components.bitmapPool)
            .setArrayPool(components.arrayPool)
            .setMemoryCache(components.apmTracker)

        val diskCacheInfo = config?.diskCacheInfo
        builder.setDiskCache(
            if (diskCacheInfo != null) {
                InternalCacheDiskCacheFactory(appContext, diskCacheInfo.diskCacheName ?: "image_manager_disk_cache", diskCacheInfo.diskCacheSize)
            } else {
                components.diskCache
            }
        )
        when (config?.decodeFormat ?: ImageLoaderManager.imageLoaderConfig?.decodeFormat) {
            ImageFormat.PREFER_RGB_565 -> builder.setDefaultRequestOptions(RequestOptions().format(DecodeFormat.PREFER_RGB_565))
            ImageFormat.PREFER_ARGB_8888 -> builder.setDefaultRequestOptions(RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
            null -> {}
        }
        config?.isActiveResourceRetentionAllowed?.let { builder.setIsActiveResourceRetentionAllowed(it) }

        // The engine's retriever hands out request managers of this engine, one per screen and stopped with it
        // (its default factory would make them on Glide's default engine). Neither setter nor build is public.
        lateinit var glide: Glide
        val factory = GlideBuilder::class.java.getDeclaredMethod("setRequestManagerFactory", RequestManagerFactory::class.java)
        factory.isAccessible = true
        factory.invoke(builder, RequestManagerFactory { _, lifecycle, node, owner -> RequestManager(glide, lifecycle, node, owner) })
        // GlideBuilder.build is not public: the engine is built the way Glide.init builds it.
        val build = GlideBuilder::class.java.getDeclaredMethod("build", Context::class.java)
        build.isAccessible = true
        glide = build.invoke(builder, appContext) as Glide

        glide.registry.prepend(ModelLoaderAdapter::class.java, InputStream::class.java, ModelLoaderAdapter.Factory())
        if (options != null) {
            val client = config?.okHttpClient ?: components.httpClient ?: OkHttpClient()
            glide.registry.replace(GlideUrl::class.java, InputStream::class.java, options.createModelLoader(client))
        }
        return glide
    }
}
