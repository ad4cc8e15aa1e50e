package com.dalveren.app.apm.image.glide

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.engine.cache.DiskCache
import com.bumptech.glide.load.Option
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import com.dalveren.core.imageloader.ExtraInfo
import com.dalveren.core.imageloader.glide.GlideImageLoader
import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.IOException
import java.io.InputStream

/**
 * The app's Glide setup for the image monitor: the request options that carry the image key,
 * the extra info and the url of each load to the monitor, and the OkHttp loader of remote
 * images. With [disableOkHttpCache] the loads skip OkHttp's own cache (Glide keeps its disk cache).
 */
class GlideImageModule @JvmOverloads constructor(
    private val disableOkHttpCache: Boolean = false,
) : GlideImageLoader {

    private val stringLoader: Option<String> = Option.memory("com.dalveren.app.apm.image.glide.ImageKey")
    private val imageResourceLoader: Option<ExtraInfo> = Option.memory("com.dalveren.app.apm.image.glide.ExtraInfo")
    private val urlLoader: Option<String> = Option.memory("com.dalveren.app.apm.image.glide.Url")

    @Volatile
    private var diskCache: DiskCache? = null

    @Volatile
    private var userAgent: String? = null

    override fun getStringLoader(): Option<String> = stringLoader

    override fun getImageResourceLoader(): Option<ExtraInfo> = imageResourceLoader

    override fun getUrlLoader(): Option<String> = urlLoader

    override fun createModelLoader(callFactory: Call.Factory): ModelLoaderFactory<GlideUrl, InputStream> =
        object : ModelLoaderFactory<GlideUrl, InputStream> {
            override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<GlideUrl, InputStream> =
                UrlLoader(callFactory)

            override fun teardown() {}
        }

    override fun setDiskCache(cache: DiskCache?) {
        diskCache = cache
    }

    override fun setUserAgent(userAgent: String) {
        this.userAgent = userAgent
    }

    override fun reset() {
        userAgent = null
        diskCache = null
    }

    override fun clearCache() {
        diskCache?.clear()
    }

    private inner class UrlLoader(private val callFactory: Call.Factory) : ModelLoader<GlideUrl, InputStream> {
        override fun buildLoadData(model: GlideUrl, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream> =
            ModelLoader.LoadData(ObjectKey(model), UrlFetcher(callFactory, model))

        override fun handles(model: GlideUrl): Boolean = true
    }

    private inner class UrlFetcher(private val callFactory: Call.Factory, private val url: GlideUrl) : DataFetcher<InputStream> {
        @Volatile
        private var call: Call? = null
        private var body: ResponseBody? = null
        private var stream: InputStream? = null

        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
            val builder = Request.Builder().url(url.toStringUrl())
            for ((name, value) in url.headers) {
                builder.addHeader(name, value)
            }
            userAgent?.let { builder.header("User-Agent", it) }
            if (disableOkHttpCache) {
                builder.cacheControl(CacheControl.FORCE_NETWORK)
            }
            val newCall = callFactory.newCall(builder.build())
            call = newCall
            newCall.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    callback.onLoadFailed(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    val responseBody = response.body
                    body = responseBody
                    if (response.isSuccessful && responseBody != null) {
                        val input = responseBody.byteStream()
                        stream = input
                        callback.onDataReady(input)
                    } else {
                        callback.onLoadFailed(HttpException(response.message, response.code))
                    }
                }
            })
        }

        override fun cleanup() {
            try {
                stream?.close()
            } catch (e: IOException) {
            }
            body?.close()
        }

        override fun cancel() {
            call?.cancel()
        }

        override fun getDataClass(): Class<InputStream> = InputStream::class.java

        override fun getDataSource(): DataSource = DataSource.REMOTE
    }
}
