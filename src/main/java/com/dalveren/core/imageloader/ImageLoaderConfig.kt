/*
 * Immutable settings for an image loading engine: decode format, executors, cache sizes, HTTP
 * client, cache key generator and two optional flags. Callers make one through the public
 * six-argument constructor or through Builder, which wraps it in a ContextConfig under the key
 * image_loader_config. ImageLoaderManager reads that key from a BaseContext's configs and hands
 * the result to the engine factory. A null field means the setting was not given.
 */
package com.dalveren.core.imageloader

import com.dalveren.core.context.ContextConfig
import okhttp3.OkHttpClient

/**
 * Private, so the source-cache executor, network timeout and both flags can be set only from
 * inside this class; the public constructor leaves all four null.
 */
class ImageLoaderConfig private constructor(
    val decodeFormat: ImageFormat?,

    val diskCacheExecutor: ExecutorInfo?,

    val sourceCacheExecutor: ExecutorInfo? = null,

    val networkTimeoutMs: Long? = null,

    val diskCacheInfo: DiskCacheInfo?,

    val memoryCacheSize: Long?,

    val okHttpClient: OkHttpClient?,

    val interceptor: CacheKeyGenerator?,

    val enablePreCheckDiskCache: Boolean? = null,

    val isActiveResourceRetentionAllowed: Boolean? = null
) {

    /** A config with the engine's own executors and network timeout. */
    constructor(
        decodeFormat: ImageFormat?,
        diskCacheExecutor: ExecutorInfo?,
        diskCacheInfo: DiskCacheInfo?,
        memoryCacheSize: Long?,
        okHttpClient: OkHttpClient?,
        interceptor: CacheKeyGenerator?
    ) : this(
        decodeFormat = decodeFormat,
        diskCacheExecutor = diskCacheExecutor,
        sourceCacheExecutor = null,
        networkTimeoutMs = null,
        diskCacheInfo = diskCacheInfo,
        memoryCacheSize = memoryCacheSize,
        okHttpClient = okHttpClient,
        interceptor = interceptor
    )

    override fun toString(): String {
        return "ImageLoaderConfig(decodeFormat=$decodeFormat, diskCacheExecutor=$diskCacheExecutor, sourceCacheExecutor=$sourceCacheExecutor, networkTimeoutMs=$networkTimeoutMs, diskCacheInfo=$diskCacheInfo, memoryCacheSize=$memoryCacheSize, okHttpClient=$okHttpClient, interceptor=$interceptor, enablePreCheckDiskCache=$enablePreCheckDiskCache, isActiveResourceRetentionAllowed=$isActiveResourceRetentionAllowed)"
    }

    /**
     * Compares all ten fields with ==, so the HTTP client and key generator compare by their own
     * equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageLoaderConfig) return false

        if (decodeFormat != other.decodeFormat) return false
        if (diskCacheExecutor != other.diskCacheExecutor) return false
        if (sourceCacheExecutor != other.sourceCacheExecutor) return false
        if (networkTimeoutMs != other.networkTimeoutMs) return false
        if (diskCacheInfo != other.diskCacheInfo) return false
        if (memoryCacheSize != other.memoryCacheSize) return false
        if (okHttpClient != other.okHttpClient) return false
        if (interceptor != other.interceptor) return false
        if (enablePreCheckDiskCache != other.enablePreCheckDiskCache) return false
        if (isActiveResourceRetentionAllowed != other.isActiveResourceRetentionAllowed) return false

        return true
    }

    /**
     * Folds the same ten fields with multiplier 31, null counting as 0, matching equals.
     */
    override fun hashCode(): Int {
        var result = decodeFormat?.hashCode() ?: 0
        result = 31 * result + (diskCacheExecutor?.hashCode() ?: 0)
        result = 31 * result + (sourceCacheExecutor?.hashCode() ?: 0)
        result = 31 * result + (networkTimeoutMs?.hashCode() ?: 0)
        result = 31 * result + (diskCacheInfo?.hashCode() ?: 0)
        result = 31 * result + (memoryCacheSize?.hashCode() ?: 0)
        result = 31 * result + (okHttpClient?.hashCode() ?: 0)
        result = 31 * result + (interceptor?.hashCode() ?: 0)
        result = 31 * result + (enablePreCheckDiskCache?.hashCode() ?: 0)
        result = 31 * result + (isActiveResourceRetentionAllowed?.hashCode() ?: 0)
        return result
    }

    /**
     * Mutable builder exposing only three of the settings; every other field of the built config
     * is null.
     */
    class Builder {

        var decodeFormat: ImageFormat? = null

        var diskCacheExecutor: ExecutorInfo? = null

        var okHttpClient: OkHttpClient? = null

        /**
         * ImageLoaderManager looks up this same key in a BaseContext's configs; under any other
         * key its as? cast yields a null config.
         */
        fun build(): ContextConfig<ImageLoaderConfig> {
            return ContextConfig("image_loader_config", ImageLoaderConfig(
                decodeFormat = decodeFormat,
                diskCacheExecutor = diskCacheExecutor,
                okHttpClient = okHttpClient,
                networkTimeoutMs = null,
                diskCacheInfo = null,
                sourceCacheExecutor = null,
                memoryCacheSize = null,
                interceptor = null
            ))
        }

        /**
         * Chaining setter for Java callers; the property itself is also publicly settable.
         */
        fun setOkHttpClient(okHttpClient: OkHttpClient): Builder {
            this.okHttpClient = okHttpClient
            return this
        }
    }
}
