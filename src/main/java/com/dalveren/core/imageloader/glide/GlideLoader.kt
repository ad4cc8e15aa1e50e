/*
 * Loads images through Glide on behalf of the ImageLoader interface by turning each loader Request
 * into a Glide RequestBuilder. resolveRequest rewrites the request first: it swaps image-id
 * requests for generated URLs and, where a resizer is configured, replaces uncached http URLs with
 * a resize cache key. buildRequest then maps every request field onto Glide. The entry points
 * (ImageView loads, ImageTarget loads, preloads and blocking fetches) add listeners and tracker
 * calls before starting the load. The Glide engine is built lazily, either as one instance shared
 * across loaders or as a per-config instance. ImageTargets are weakly mapped to their Glide
 * targets so repeated loads can reuse them and cancel can clear them.
 */
package com.dalveren.core.imageloader.glide

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.biometric.a0
import com.beeasy.renreren.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Option
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.GlideTrackers
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.dalveren.core.context.BaseContext
import com.dalveren.core.imageloader.DataSource
import com.dalveren.core.imageloader.DiskCacheStrategy
import com.dalveren.core.imageloader.ImageFormat
import com.dalveren.core.imageloader.ImageLoader
import com.dalveren.core.imageloader.ImageLoaderConfig
import com.dalveren.core.imageloader.ImageLoaderManager
import com.dalveren.core.imageloader.ImageResizeRequest
import com.dalveren.core.imageloader.ImageScaleType
import com.dalveren.core.imageloader.ModelFetcher
import com.dalveren.core.imageloader.Priority
import com.dalveren.core.imageloader.Request
import com.dalveren.core.imageloader.RequestUrl
import com.dalveren.core.imageloader.target.ImageTarget
import com.dalveren.core.imageloader.target.AbstractImageTarget
import com.dalveren.core.imageloader.transformation.CenterInsideTransform
import com.dalveren.core.imageloader.transformation.CenterCropTransform
import com.dalveren.core.imageloader.transformation.FitCenterTransform
import com.dalveren.core.imageloader.glide.delegate.ImageViewTargetDelegate
import com.dalveren.core.imageloader.glide.delegate.TransformationDelegate
import com.dalveren.core.imageloader.glide.delegate.TargetDelegate
import com.dalveren.core.imageloader.glide.modelloader.ModelLoaderAdapter
import com.dalveren.core.imageloader.glide.target.EmptyTarget
import com.dalveren.core.imageloader.glide.util.GlideUrlCache
import com.dalveren.core.imageloader.glide.util.GlideConfigHolder
import com.dalveren.core.imageloader.glide.util.GlideFactory
import com.dalveren.sz.endpoint.endpointservice.schedule.urlgenerate.UrlGenerator
import com.dalveren.szconfigurationcenter.ConfigUtils
import java.io.IOException
import java.lang.ref.WeakReference
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.WeakHashMap
import java.util.concurrent.ExecutionException

/**
 * The class is suppressed for RestrictedApi because buildRequest reads RequestBuilder.options
 * directly. glideOptions supplies the option keys used at the end of buildRequest, and
 * baseContext.id is passed to the page recorder on view loads.
 */
@Suppress("RestrictedApi")
internal class GlideLoader(
    private val appContext: Context,
    private val glideOptions: GlideImageLoader?,
    private val config: ImageLoaderConfig?,
    private val baseContext: BaseContext
) : ImageLoader {

    /**
     * Both keys and values are weak. An entry disappears once its ImageTarget is unreachable, and
     * get() can return null once the Glide target is collected, in which case loadTarget builds a
     * new delegate.
     */
    private val targetRequests = WeakHashMap<ImageTarget<*>, WeakReference<Target<*>>>()
    /**
     * With no config, every loader shares the GlideComponents singleton's requestManager. With a
     * config, each loader builds its own engine through GlideFactory.
     */
    val glide: Glide by lazy {
        if (config == null) {
            // The outer check skips the lock once the instance exists. The inner check, made under
            // the class lock, stops two threads that both saw null from each building an instance.
            if (GlideComponents.instance == null) {
                synchronized(GlideComponents::class.java) {
                    if (GlideComponents.instance == null) {
                        GlideComponents.instance = GlideComponents(appContext, glideOptions)
                    }
                }
            }
            GlideComponents.instance!!.requestManager
        } else {
            GlideFactory.create(appContext, glideOptions, config, baseContext)
        }
    }

    /** Builds the Glide engine now (see [glide]) rather than on the first load. */
    override fun preload() {
        glide
    }

    /**
     * Combines this loader's config with the global ImageLoaderManager config. It is built eagerly
     * at construction, unlike glide and urlCache.
     */
    private val glideCacheHolder = GlideConfigHolder(config, ImageLoaderManager.imageLoaderConfig)
    /**
     * null unless isEnableDefaultCache is exactly true, so a null flag counts as off. A non-empty
     * disk cache name gets its own GlideUrlCache. A missing or empty name falls back to the shared
     * GlideComponents disk cache provider, which is created under the same double-checked lock
     * used by glide.
     */
    private val urlCache: GlideUrlCache? by lazy {
        if (glideCacheHolder.isEnableDefaultCache == true) {
            val diskCacheName = glideCacheHolder.diskCacheInfo?.diskCacheName
            if (diskCacheName?.isEmpty() == false) {
                GlideUrlCache(appContext, diskCacheName!!)
            } else {
                if (GlideComponents.instance == null) {
                    synchronized(GlideComponents::class.java) {
                        if (GlideComponents.instance == null) {
                            GlideComponents.instance = GlideComponents(appContext, glideOptions)
                        }
                    }
                }
                GlideComponents.instance!!.diskCacheProvider
            }
        } else {
            null
        }
    }

    /**
     * Targets made by createTarget carry their Glide target directly. Any other target is looked
     * up in targetRequests and removed, so the next loadInto for it builds a fresh delegate. When
     * there is no entry, or the reference was collected, null is passed to clear.
     */
    override fun cancel(target: ImageTarget<*>, context: Context) {
        try {
            if (target is GlideImageTarget<*>) {
                a0.d(glide, context).clear(target.glideTarget)
            } else {
                val request =
                    targetRequests.remove(target)
                a0.d(glide, context).clear(request?.get())
            }
        } catch (ex: Exception) {
            // Exceptions go to ImageLoaderManager.errorListener when it is set and are dropped
            // otherwise. They are never rethrown to the caller.
            ImageLoaderManager.errorListener?.a(ex)
        }
    }

    /**
     * All work happens in loadImageView. Any exception thrown while building or starting the
     * request is reported, not rethrown.
     */
    override fun <TranscodeType : Any> load(imageView: ImageView, request: Request<TranscodeType>) {
        try {
            imageView.loadImageView(request)
        } catch (ex: Exception) {
            ImageLoaderManager.errorListener?.a(ex)
        }
    }

    /**
     * When building the preload fails, the caller still receives a target, an EmptyTarget, instead
     * of an exception.
     */
    override fun <TranscodeType : Any> createTarget(request: Request<TranscodeType>): ImageTarget<TranscodeType> {
        return try {
            request.buildPreloadTarget()
        } catch (ex: Exception) {
            ImageLoaderManager.errorListener?.a(ex)
            EmptyTarget()
        }
    }

    override fun clearMemory() {
        glide.clearMemory()
    }

    /**
     * Unlike the other entry points this one catches nothing. It blocks the calling thread until
     * Glide finishes, and a load failure surfaces as ExecutionException. No view is passed, so
     * resizing can only use the request's optimal size.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    override fun <TranscodeType : Any> getResource(request: Request<TranscodeType>): TranscodeType? {
        val builder = request.resolveRequest()
        return builder.submit().get()
    }

    override fun clear(imageView: ImageView, context: Context) {
        try {
            a0.d(glide, context).clear(imageView)
        } catch (ex: Exception) {
            ImageLoaderManager.errorListener?.a(ex)
        }
    }

    override fun <TranscodeType : Any> loadInto(target: ImageTarget<TranscodeType>, request: Request<TranscodeType>) {
        try {
            target.loadTarget(request)
        } catch (ex: Exception) {
            ImageLoaderManager.errorListener?.a(ex)
        }
    }

    override fun pauseRequests() {
        this::glide.invoke()
    }

    @SuppressLint("CheckResult")
    private fun <T : Any> Request<T>.buildRequest(): RequestBuilder<T> {
        // A RequestUrl becomes a GlideUrl that carries its headers, so they are sent with the
        // network fetch. Null headers give a GlideUrl with no extra headers. Any other model,
        // including null, is passed through unchanged.
        val finalModel: Any? = when (val url = model) {
            is RequestUrl -> GlideUrl(url.url, LazyHeaders.Builder().apply {
                url.headers?.forEach { (key, value) -> addHeader(key, value) }
            }.build())
            else -> url
        }

        // The builder's resource type comes from transcodeClass, for example Bitmap or Drawable,
        // and that class also decides the crossFade branch below.
        val pathway = a0.d(glide, context).`as`(transcodeClass)

        // The optimal size is stored as two string memory options and is set only when both width
        // and height are present.
        if (optimalWidth != null && optimalHeight != null) {
            pathway.options.set(Option.memory<String>("optimalWidth"), optimalWidth.toString())
            pathway.options.set(Option.memory<String>("optimalHeight"), optimalHeight.toString())
        }

        // The custom fetcher is used only when the model's class is assignable to modelClass and
        // handles(model) returns true. A null modelClass never matches. The adapter wraps the
        // original model, not the GlideUrl conversion. Example: modelClass String, model "a.jpg",
        // handles true gives ModelLoaderAdapter(fetcher, "a.jpg").
        val modelLoader = this.modelLoader
        if (modelLoader != null && model != null) {
            val javaClass = model!!.javaClass
            var isAssignableFrom = false
            val modelClass = modelLoader.modelClass
            if (modelClass != null && modelClass.isAssignableFrom(javaClass)) {
                isAssignableFrom = true
            }
            if (isAssignableFrom) {
                @Suppress("UNCHECKED_CAST")
                val isModeSupported = (modelLoader as ModelFetcher<Any>).handles(model!!)
                if (isModeSupported) {
                    @Suppress("UNCHECKED_CAST")
                    pathway.load(ModelLoaderAdapter(modelLoader as ModelFetcher<Any>, model!!))
                } else {
                    pathway.load(finalModel)
                }
            } else {
                pathway.load(finalModel)
            }
        } else {
            pathway.load(finalModel)
        }

        // The error request is a clone of the builder as it stands here: it has the model and
        // optimal-size options but none of the placeholders, transforms or cache settings added
        // below. Its own error and thumbnail are cleared so it cannot chain further requests.
        errorModel?.let {
            pathway.error(
                pathway.clone()
                    .error(null as RequestBuilder<T>?)
                    .thumbnail(null as RequestBuilder<T>?)
                    .load(it)
            )
        }

        // The thumbnail goes through buildRequest directly, not resolveRequest, so it gets no
        // image-id or resize rewriting. It carries its own listener for its own callbacks.
        thumbnail?.let {
            pathway.thumbnail(it.buildRequest())
        }

        // In Glide, error(int) and error(Drawable) each clear the other. When both are set,
        // errorDrawable is applied last and is the one kept. The same order holds for fallback and
        // placeholder below.
        errorResId?.let {
            pathway.error(it.toInt())
        }

        errorDrawable?.let {
            pathway.error(it)
        }

        fallbackResId?.let {
            pathway.fallback(it.toInt())
        }

        fallbackDrawable?.let {
            pathway.fallback(it)
        }

        placeholderResId?.let {
            pathway.placeholder(it.toInt())
        }

        placeholderDrawable?.let {
            pathway.placeholder(it)
        }

        // Height defaults to 0 when only the width is set. An overrideHeight given without
        // overrideWidth is ignored.
        overrideWidth?.let {
            pathway.override(it.toInt(), overrideHeight ?: 0)
        }

        // Each option sets a downsample strategy together with a Bitmap transformation.
        scaleType?.let {
            when (it) {
                ImageScaleType.CENTER_INSIDE -> {
                    pathway.centerInside()
                }
                ImageScaleType.CENTER_CROP -> {
                    pathway.centerCrop()
                }
                ImageScaleType.FIT_CENTER -> {
                    pathway.fitCenter()
                }
            }
        }

        // The loader's DEFAULT and AUTOMATIC both map to Glide's AUTOMATIC. Every other value maps
        // to the Glide strategy of the same name.
        diskCacheStrategy?.let {
            when (it) {
                DiskCacheStrategy.NONE -> pathway.diskCacheStrategy(
                    com.bumptech.glide.load.engine.DiskCacheStrategy.NONE
                )
                DiskCacheStrategy.DEFAULT -> pathway.diskCacheStrategy(
                    com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC
                )
                DiskCacheStrategy.ALL -> pathway.diskCacheStrategy(
                    com.bumptech.glide.load.engine.DiskCacheStrategy.ALL
                )
                DiskCacheStrategy.DATA -> pathway.diskCacheStrategy(
                    com.bumptech.glide.load.engine.DiskCacheStrategy.DATA
                )
                DiskCacheStrategy.RESOURCE -> pathway.diskCacheStrategy(
                    com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE
                )
                DiskCacheStrategy.AUTOMATIC -> pathway.diskCacheStrategy(
                    com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC
                )
            }
        }

        onlyRetrieveFromCache?.let {
            pathway.onlyRetrieveFromCache(it)
        }

        skipMemoryCache?.let {
            pathway.skipMemoryCache(it)
        }

        // Converted to Int for Glide, which applies it to its HTTP fetch in milliseconds.
        timeout?.let {
            pathway.timeout(it.toInt())
        }

        decodeFormat?.let {
            when (it) {
                ImageFormat.PREFER_RGB_565 ->
                    pathway.format(DecodeFormat.PREFER_RGB_565)
                ImageFormat.PREFER_ARGB_8888 ->
                    pathway.format(DecodeFormat.PREFER_ARGB_8888)
            }
        }

        priority?.let {
            when (it) {
                Priority.IMMEDIATE ->
                    pathway.priority(com.bumptech.glide.Priority.IMMEDIATE)
                Priority.HIGH ->
                    pathway.priority(com.bumptech.glide.Priority.HIGH)
                Priority.NORMAL ->
                    pathway.priority(com.bumptech.glide.Priority.NORMAL)
                Priority.LOW ->
                    pathway.priority(com.bumptech.glide.Priority.LOW)
            }
        }

        // Glide keeps one Bitmap transformation per call to transform(), keyed by resource class.
        // A non-empty transformations list below therefore replaces this rounding, and this
        // rounding replaces the scaleType transform.
        roundingRadius?.let {
            pathway.transform(RoundedCorners(it.toInt()))
        }

        // An empty list adds nothing. A single entry is always wrapped in TransformationDelegate,
        // even a built-in one. Only lists of two or more map the built-ins to Glide's classes.
        // Example: [CenterCropTransform, custom] becomes MultiTransformation(CenterCrop(),
        // TransformationDelegate(custom)), applied in list order.
        transformations?.let {
            val transformations: Transformation<Bitmap>? =
                if (it.isEmpty()) {
                    null
                } else if (it.size == 1) {
                    TransformationDelegate(it[0])
                } else {
                    val trans = ArrayList<Transformation<Bitmap>>()
                    it.forEach { tr ->
                        when (tr) {
                            CenterCropTransform -> trans.add(CenterCrop())
                            CenterInsideTransform -> trans.add(CenterInside())
                            FitCenterTransform -> trans.add(FitCenter())
                            else -> trans.add(TransformationDelegate(tr))
                        }
                    }
                    MultiTransformation(trans)
                }
            if (transformations != null) {
                pathway.transform(transformations)
            }
        }

        // Glide's listener() replaces any listener set earlier. Where a caller of resolveRequest
        // sets its own listener (view loads, view-backed targets, preloads), this one is not
        // called. It runs for getResource, other ImageTargets and thumbnails.
        pathway.listener(object : RequestListener<T> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<T>?,
                isFirstResource: Boolean
            ): Boolean {
                // The three listener groups are notified in a fixed order. Returning false lets
                // Glide go on to show the error or fallback on the target.
                resourceCallbacks?.forEach { it.onLoadFailed() }
                readyListeners?.forEach {
                    it.onLoadFailed()
                }
                loadListeners?.forEach {
                    it.onLoadFailed(e)
                }
                return false
            }

            override fun onResourceReady(
                resource: T?,
                model: Any?,
                target: Target<T>?,
                dataSource: com.bumptech.glide.load.DataSource,
                isFirstResource: Boolean
            ): Boolean {
                (resource as? com.bumptech.glide.load.resource.gif.GifDrawable)?.setLoopCount(0)
                resourceCallbacks?.forEach {
                    // Glide's data source in the loader's own terms
                    val source = when (dataSource) {
                        com.bumptech.glide.load.DataSource.DATA_DISK_CACHE -> DataSource.DATA_DISK_CACHE
                        com.bumptech.glide.load.DataSource.REMOTE -> DataSource.REMOTE
                        com.bumptech.glide.load.DataSource.LOCAL -> DataSource.LOCAL
                        com.bumptech.glide.load.DataSource.MEMORY_CACHE -> DataSource.MEMORY_CACHE
                        com.bumptech.glide.load.DataSource.RESOURCE_DISK_CACHE -> DataSource.RESOURCE_DISK_CACHE
                    }
                    it.onResourceReady(resource)
                }
                readyListeners?.forEach {
                    // Glide's data source in the loader's own terms; the listener takes only the resource
                    val source = when (dataSource) {
                        com.bumptech.glide.load.DataSource.DATA_DISK_CACHE -> DataSource.DATA_DISK_CACHE
                        com.bumptech.glide.load.DataSource.REMOTE -> DataSource.REMOTE
                        com.bumptech.glide.load.DataSource.LOCAL -> DataSource.LOCAL
                        com.bumptech.glide.load.DataSource.MEMORY_CACHE -> DataSource.MEMORY_CACHE
                        com.bumptech.glide.load.DataSource.RESOURCE_DISK_CACHE -> DataSource.RESOURCE_DISK_CACHE
                    }
                    it.onResourceReady(resource)
                }
                loadListeners?.forEach {
                    it.onResourceReady(resource)
                }
                // Returning false lets Glide deliver the resource to the target as usual.
                return false
            }

        })

        // In Glide, dontAnimate disables GIF animation. It does not cancel the crossFade
        // transition set below.
        if (dontAnimate == true) {
            pathway.dontAnimate()
        }

        // The transition type must match the transcode class. Any class other than Bitmap or
        // Drawable throws here, and the exception propagates out of buildRequest to the calling
        // entry point.
        crossFadeDuration?.let {
            val duration = it.toLong()
            when {
                Bitmap::class.java.isAssignableFrom(transcodeClass) -> {
                    @Suppress("UNCHECKED_CAST")
                    (pathway as RequestBuilder<Bitmap>).transition(
                        BitmapTransitionOptions().crossFade(
                            DrawableCrossFadeFactory.Builder(duration.toInt())
                                .setCrossFadeEnabled(true)
                                .build()
                        )
                    )
                }
                Drawable::class.java.isAssignableFrom(transcodeClass) -> {
                    @Suppress("UNCHECKED_CAST")
                    (pathway as RequestBuilder<Drawable>).transition(
                        DrawableTransitionOptions().crossFade(
                            DrawableCrossFadeFactory.Builder(duration.toInt())
                                .setCrossFadeEnabled(true)
                                .build()
                        )
                    )
                }
                else -> {
                    throw UnsupportedOperationException(
                        ".crossFade() is not supported for ${
                            transcodeClass.canonicalName ?: transcodeClass.toString()
                        }"
                    )
                }
            }
        }

        // Each option key from glideOptions is applied only when both the key and its value exist.
        glideOptions?.imageResourceLoader?.let { key ->
            extraInfo?.let {
                pathway.set(key, it)
            }
        }

        // The string form of the final model: the URL of a GlideUrl, the String itself, or a Uri's
        // toString. A null model matches the String? branch and yields null, so nothing is set.
        glideOptions?.urlLoader?.let { key ->
            when (finalModel) {
                is GlideUrl -> {
                    finalModel.toStringUrl()
                }
                is String? -> finalModel
                is Uri? -> finalModel.toString()
                else -> null
            }?.let {
                pathway.set(key, it)
            }
        }

        glideOptions?.stringLoader?.let { key ->
            var url = urlString(originalModel)
            val mmsInfo = imageIdInfo

            if (mmsInfo != null) {
                val imageId = mmsInfo.imageId
                val appId = mmsInfo.bizId
                val suffix = mmsInfo.suffix

                url = "param://?imageid=${imageId.orEmpty()}&bizid=$appId&suffix=${suffix.orEmpty()}"
            }
            if (url != null) {
                pathway.set(key, url)
            }
        }

        return pathway
    }

    /**
     * Rewrites the request in two steps before buildRequest. First, imageIdInfo is resolved to
     * generated URLs. Second, an uncached http model may be swapped for the resizer's cache key.
     * When a step does not apply, the request is passed on unchanged.
     */
    private fun <T : Any> Request<T>.resolveRequest(imageView: ImageView? = null): RequestBuilder<T> {
        val mmsInfo = imageIdInfo
        val requestCopy = if (mmsInfo != null) {
            val imageId = mmsInfo.imageId
            val appId = mmsInfo.bizId
            val suffix = mmsInfo.suffix
            // Any Throwable from URL generation is logged and treated as an empty URL list.
            val urls: Array<String> = try {
                val fetched = UrlGenerator.getAllUrls(imageId, appId, suffix)
                ConfigUtils.logInfo()
                fetched
            } catch (e: Throwable) {
                ConfigUtils.logError()
                arrayOf()
            }
            // The first URL becomes the model. A second URL, if present, replaces errorModel. With
            // no URLs the original request is kept unchanged.
            if (urls.isEmpty()) this else copy(model = urls[0], errorModel = if (urls.size > 1) urls[1] else errorModel)
        } else {
            this
        }
        // Resizing is skipped when no urlResizer is configured, when skipRescale is true, or when
        // the request may only read from cache.
        val cacheUrl =
            if (glideCacheHolder.urlResizer == null || requestCopy.skipRescale == true || requestCopy.onlyRetrieveFromCache == true) requestCopy else {
                // modelUrl becomes true when urlCache already holds the SHA-256 of the URL. In
                // that case the original URL is kept instead of a resize key.
                var modelUrl = false
                val cache = urlCache
                if (cache != null) {
                    val imageUrl = urlString(requestCopy.model) ?: ""
                    // SHA-256 of the url as lowercase hex, looked up among the cached keys
                    val bytes = imageUrl.toByteArray()
                    // If SHA-256 is unavailable, an empty hash is used instead of throwing.
                    val messageDigest = try {
                        MessageDigest.getInstance("SHA-256")
                    } catch (e: NoSuchAlgorithmException) {
                        null
                    }
                    val hash = if (messageDigest != null) {
                        messageDigest.update(bytes)
                        messageDigest.digest()
                    } else {
                        ByteArray(0)
                    }
                    val hexDigits = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')
                    val hexChars = CharArray(hash.size * 2)
                    var index = 0
                    for (byte in hash) {
                        // toInt() sign-extends the byte, so the mask keeps only the high nibble.
                        // Example: byte 0xAB is -85, ushr 4 and 0xf gives 10 ('a') and and 0xf
                        // gives 11 ('b'), so the pair is "ab". A 32-byte digest gives 64
                        // characters.
                        hexChars[index++] = hexDigits[byte.toInt() ushr 4 and 0xf]
                        hexChars[index++] = hexDigits[byte.toInt() and 0xf]
                    }
                    val hashHex = String(hexChars)
                    if (cache.cachedKeys.contains(cache.toCacheKey(hashHex))) {
                        modelUrl = true
                    }
                }
                if (!modelUrl && requestCopy.model.toString().startsWith("http", ignoreCase = true)) {
                    // The size comes from the first source that gives two positive values: the
                    // request's optimal size, then the view's measured size, then its layout
                    // params. MATCH_PARENT and WRAP_CONTENT are negative and so never count. When
                    // nothing fits, both values stay at Int.MIN_VALUE.
                    var overrideWidth: Int
                    var overrideHeight = Int.MIN_VALUE
                    val optimalWidth = requestCopy.optimalWidth
                    val optimalHeight = requestCopy.optimalHeight
                    if (optimalWidth != null && optimalHeight != null && optimalWidth > 0 && optimalHeight > 0) {
                        overrideWidth = optimalWidth
                        overrideHeight = optimalHeight
                    } else if (imageView != null) {
                        if (imageView.width > 0 && imageView.height > 0) {
                            overrideWidth = imageView.width
                            overrideHeight = imageView.height
                        } else if (imageView.layoutParams != null &&
                            imageView.layoutParams.width > 0 &&
                            imageView.layoutParams.height > 0
                        ) {
                            overrideWidth = imageView.layoutParams.width
                            overrideHeight = imageView.layoutParams.height
                        } else {
                            overrideWidth = Int.MIN_VALUE
                        }
                        // The tag is set only the first time a view is seen: true if a size was
                        // found, false if not. Loads that use an optimal size never touch the tag.
                        if (imageView.getTag(R.id.glide_should_resize_tag) == null) {
                            if (overrideHeight > 0 && overrideWidth > 0) {
                                imageView.setTag(R.id.glide_should_resize_tag, true)
                            } else {
                                imageView.setTag(R.id.glide_should_resize_tag, false)
                            }
                        }
                    } else {
                        overrideWidth = Int.MIN_VALUE
                        overrideHeight = Int.MIN_VALUE
                    }

                    // A view tagged false always gets a 0×0 resize request, even after layout.
                    // Example: the first load runs before layout, so the tag is set to false. A
                    // later load of a 300×200 view still passes 0, 0.
                    val imageResizeGlideUrl =
                        if (imageView?.getTag(R.id.glide_should_resize_tag) != null && imageView.getTag(R.id.glide_should_resize_tag) != true) ImageResizeRequest(
                            requestCopy.context,
                            requestCopy.sceneTag,
                            requestCopy.model.toString(),
                            requestCopy.imageIdInfo,
                            0,
                            0,
                            imageView
                        ) else ImageResizeRequest(
                            requestCopy.context,
                            requestCopy.sceneTag,
                            requestCopy.model.toString(),
                            requestCopy.imageIdInfo,
                            overrideWidth,
                            overrideHeight,
                            imageView
                        )
                    // Only the model changes. imageIdInfo, listeners and all other fields are
                    // kept. urlResizer is non-null here because the branch above excludes null.
                    requestCopy.copy(model = glideCacheHolder.urlResizer!!.getCacheKey(imageResizeGlideUrl))
                } else {
                    requestCopy
                }
            }

        // buildRequest receives the rewritten model, while stringLoader still reads originalModel.
        return cacheUrl.buildRequest()
    }

    /** The model a builder loads; Glide keeps it in a private field. */
    private val RequestBuilder<*>.F: Any?
        get() = RequestBuilder::class.java.getDeclaredField("model").apply { isAccessible = true }.get(this)

    /**
     * Returns null for any other model type. The result is used for the cache hash and the
     * stringLoader option.
     */
    private fun urlString(model: Any?): String? {
        return when (model) {
            is RequestUrl -> model.url
            is GlideUrl -> model.toStringUrl()
            is String -> model
            is Uri -> model.toString()
            else -> null
        }
    }

    /**
     * Sends started and cleared notifications before the load is built. The listener attached here
     * replaces the one from buildRequest. Both callbacks re-read ImageLoaderManager.listeners, so
     * listeners added after the start are also notified.
     */
    private fun <TranscodeType : Any> ImageView.loadImageView(request: Request<TranscodeType>) {
        val listeners = ImageLoaderManager.listeners
        request.notifyLoadStarted(listeners, this)
        request.notifyLoadCleared(listeners, this)

        val build = request.resolveRequest(this)
            .listener(object : RequestListener<TranscodeType> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<TranscodeType>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Reports the request's original model and a fresh IOException, with Glide's
                    // message or "Unknown".
                    GlideTrackers.Holder.INSTANCE.monitorCallback?.onDownloadFailed(
                        request.model.toString(),
                        e?.message ?: "Unknown",
                        IOException()
                    )
                    request.notifyLoadFailed(ImageLoaderManager.listeners, this@loadImageView)
                    // Returning false lets Glide still put the error drawable into the view.
                    return false
                }

                override fun onResourceReady(
                    resource: TranscodeType?,
                    model: Any?,
                    target: Target<TranscodeType>?,
                    dataSource: com.bumptech.glide.load.DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    val currentListeners = ImageLoaderManager.listeners
                    // Succeeded is sent before completed.
                    request.notifyLoadSucceeded(currentListeners, this@loadImageView)
                    request.notifyLoadCompleted(currentListeners, this@loadImageView)
                    return false
                }
            })

        // Reads the model actually loaded, which is the rewritten URL or resize key, so the
        // tracker sees what Glide fetches. bizId is empty when there is no resizer.
        val originUrl = build.F
        val bizId = glideCacheHolder.urlResizer?.getCacheKeyForContext(request.sceneTag).orEmpty()
        val glideTracker = GlideTrackers.Holder.INSTANCE
        glideTracker.monitorCallback?.onRequestStart(originUrl.toString(), bizId)
        glideTracker.pageRecorder?.recordPage(originUrl.toString(), baseContext.id, this)

        // into() is called last, after the listener and tracker calls are in place.
        build.into(this)
    }

    @SuppressLint("CheckResult")
    private fun <TranscodeType : Any> ImageTarget<TranscodeType>.loadTarget(request: Request<TranscodeType>) {
        val listeners = ImageLoaderManager.listeners
        request.notifyLoadStarted(listeners, null)
        @Suppress("UNCHECKED_CAST")
        var requestTarget = targetRequests[this]?.get() as Target<TranscodeType>?
        if (requestTarget == null) {
            val imageTarget = this
            val newTarget: Target<TranscodeType> = if (imageTarget is AbstractImageTarget<*>) {
                ImageViewTargetDelegate(imageTarget, imageTarget.imageView) {
                    request.notifyLoadSucceeded(ImageLoaderManager.listeners, imageTarget.imageView)
                }
            } else {
                TargetDelegate(imageTarget) {
                    request.notifyLoadSucceeded(ImageLoaderManager.listeners, null)
                }
            }
            // Moves the request stored under the old target's "glide_request" tag onto the new
            // delegate, so into() sees the load already attached to that target.
            getOldTarget()?.getTag("glide_request")?.let {
                newTarget.setRequest(it as com.bumptech.glide.request.Request)
            }
            targetRequests[this] = WeakReference<Target<*>>(newTarget)
            requestTarget = newTarget
        }
        val isSimpleTarget = this is AbstractImageTarget<*>
        val imageView = if (isSimpleTarget) (this as AbstractImageTarget<*>).imageView else null
        val builder = request.resolveRequest(imageView)

        // Only view-backed targets get the cleared notification and this listener, which replaces
        // the one from buildRequest. Other targets keep buildRequest's listener.
        if (isSimpleTarget) {
            request.notifyLoadCleared(listeners, (this as AbstractImageTarget<*>).imageView)
            builder.listener(object : RequestListener<TranscodeType> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<TranscodeType>?, isFirstResource: Boolean): Boolean {
                    request.notifyLoadFailed(
                        ImageLoaderManager.listeners,
                        (this@loadTarget as AbstractImageTarget<*>).imageView
                    )
                    return false
                }

                override fun onResourceReady(
                    resource: TranscodeType?,
                    model: Any?,
                    target: Target<TranscodeType>?,
                    dataSource: com.bumptech.glide.load.DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    val currentListeners = ImageLoaderManager.listeners
                    request.notifyLoadSucceeded(
                        currentListeners,
                        (this@loadTarget as AbstractImageTarget<*>).imageView
                    )
                    request.notifyLoadCompleted(
                        currentListeners,
                        (this@loadTarget as AbstractImageTarget<*>).imageView
                    )
                    return false
                }
            })
        }

        val originUrl = builder.F
        val bizId = glideCacheHolder.urlResizer?.getCacheKeyForContext(request.sceneTag).orEmpty()
        val glideTracker = GlideTrackers.Holder.INSTANCE
        glideTracker.monitorCallback?.onRequestStart(originUrl.toString(), bizId)

        // A page is recorded only when the target has a view.
        if (isSimpleTarget) {
            glideTracker.pageRecorder?.recordPage(
                originUrl.toString(),
                baseContext.id,
                (this as AbstractImageTarget<*>).imageView
            )
        }
        // Loads into the reused or newly made delegate.
        builder.into(requestTarget)
    }

    /**
     * No view is passed, so resizing uses only the optimal size and otherwise Int.MIN_VALUE. The
     * listener here replaces buildRequest's listener. preload() with no size loads at Glide's
     * original size. The result is wrapped so cancel can clear it directly.
     */
    private fun <TranscodeType : Any> Request<TranscodeType>.buildPreloadTarget(): ImageTarget<TranscodeType> {
        notifyLoadStarted(ImageLoaderManager.listeners, null)
        val builder = resolveRequest()
            .listener(object : RequestListener<TranscodeType> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<TranscodeType>?,
                    isFirstResource: Boolean
                ): Boolean {
                    notifyLoadFailed(ImageLoaderManager.listeners, null)
                    return false
                }

                override fun onResourceReady(
                    resource: TranscodeType?,
                    model: Any?,
                    target: Target<TranscodeType>?,
                    dataSource: com.bumptech.glide.load.DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    notifyLoadSucceeded(ImageLoaderManager.listeners, null)
                    return false
                }
            })

        val originUrl = builder.F
        GlideTrackers.Holder.INSTANCE.monitorCallback?.onPreFetch(originUrl.toString())

        val target = builder.preload()
        return GlideImageTarget(target)
    }
}
