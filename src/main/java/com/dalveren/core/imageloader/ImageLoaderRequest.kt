package com.dalveren.core.imageloader

import android.widget.ImageView
import com.dalveren.core.imageloader.target.ImageTarget
import com.dalveren.luban.module.image.business.ImageMetricsReporter

/**
 * One request being built: the options of BaseRequestOptions plus what to load (url when set,
 * else the model) and an optional fetcher for models the engine can't read itself. into() hands
 * it to the engine; get() loads it on the calling thread.
 */
class ImageLoaderRequest<T> @JvmOverloads constructor(
    private val loader: ContextImageLoader,
    val transcodeClass: Class<T>,
    var model: Any? = null
) : BaseRequestOptions<ImageLoaderRequest<T>>() {

    /** When set, loaded in place of the model. */
    @JvmField
    var url: String? = null

    var modelLoader: ModelFetcher<*>? = null

    /** A synchronous request is loaded on the calling thread, also when it goes into a target. */
    var isSynchronous: Boolean = false

    /** Load timeout in milliseconds; null leaves the engine's default. */
    var timeout: Int? = null

    /** Told when the load starts and when its resource is ready, in the order they were set. */
    private var resourceCallbacks: MutableList<ResourceCallback<T>>? = null

    fun setSize(width: Int, height: Int): ImageLoaderRequest<T> = override(width, height)

    fun setCallback(callback: ResourceCallback<T>): ImageLoaderRequest<T> {
        val callbacks = resourceCallbacks ?: ArrayList<ResourceCallback<T>>().also { resourceCallbacks = it }
        callbacks.add(callback)
        return this
    }

    /**
     * Reports this load to [reporter] under the url (else the model) set by now: its record begins
     * here and is closed, as a success or a failure, when the load ends.
     */
    fun metricsReporter(reporter: ImageMetricsReporter): ImageLoaderRequest<T> {
        val key = (url ?: model).toString()
        reporter.onRequestBegin(key)
        return setCallback(object : ResourceCallback<T> {
            override fun onResourceReady(resource: T) = reporter.onLoadFinished(key, false, null)

            override fun onLoadStarted() {}

            override fun onLoadFailed() = reporter.onLoadFinished(key, true, null)
        })
    }

    fun into(imageView: ImageView) {
        loader.load(imageView, toRequest())
    }

    fun into(target: ImageTarget<T>) {
        if (!isSynchronous) {
            loader.loadInto(target, toRequest())
            return
        }
        val resource = try {
            loader.getResource(toRequest())
        } catch (e: Exception) {
            target.onLoadFailed(errorDrawable)
            return
        }
        target.onResourceReady(resource)
    }

    @Throws(Exception::class)
    fun get(): T = loader.getResource(toRequest())

    fun toRequest(): ImageRequest2<T> = ImageRequest2(
        context = loader.context,
        sceneTag = loader.baseContext,
        model = url ?: model,
        transcodeClass = transcodeClass,
        imageIdInfo = mmsOptions,
        placeholderResId = placeholderId,
        placeholderDrawable = placeholderDrawable,
        errorResId = errorId,
        errorDrawable = errorDrawable,
        fallbackResId = fallbackId,
        fallbackDrawable = fallbackDrawable,
        overrideWidth = overrideWidth,
        overrideHeight = overrideHeight,
        optimalWidth = resizeWidth,
        optimalHeight = resizeHeight,
        scaleType = scaleType,
        transformations = transformations,
        diskCacheStrategy = strategy,
        skipMemoryCache = skipMemoryCache,
        onlyRetrieveFromCache = onlyRetrieveFromCache,
        decodeFormat = format,
        priority = priority,
        dontAnimate = enableAnimation?.not(),
        extraInfo = extras,
        modelLoader = modelLoader,
        timeout = timeout,
        resourceCallbacks = resourceCallbacks
    )
}
