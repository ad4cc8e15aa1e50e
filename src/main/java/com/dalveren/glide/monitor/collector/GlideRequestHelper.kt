package com.dalveren.glide.monitor.collector

import android.net.Uri
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.ThumbnailRequestCoordinator
import com.dalveren.luban.base.reflect.ReflectUtil

/** Reads what the monitor needs from image requests and their models. */
object GlideRequestHelper {

    /** The URL of a load's model, or null for models that are not URLs (resources, files ...). */
    @JvmStatic
    fun toUrl(model: Any?): String? = when (model) {
        is String -> model.takeIf { it.startsWith("http") }
        is GlideUrl -> model.toStringUrl()
        is Uri -> model.toString().takeIf { model.scheme == "http" || model.scheme == "https" }
        else -> null
    }

    /** The request that loads the full image: a thumbnail coordinator is unwrapped to it. */
    @JvmStatic
    fun requestOf(request: Request?): Request? {
        if (request is ThumbnailRequestCoordinator) {
            return runCatching {
                ReflectUtil.getField(ThumbnailRequestCoordinator::class.java, "full", request) as? Request
            }.getOrNull() ?: request
        }
        return request
    }

    /**
     * The key of the record that a URL reported by a later step belongs to: the URL itself, or
     * the started URL it extends (a resized or re-signed form of it).
     */
    @JvmStatic
    fun findCacheKey(url: String): String? {
        if (BaseCollector.imageInfoCache.containsKey(url)) {
            return url
        }
        val base = url.substringBefore('?')
        return BaseCollector.imageInfoCache.keys.firstOrNull { key ->
            key.substringBefore('?') == base || url.startsWith(key)
        }
    }
}
