/*
 * Records image-load lifecycle events into per-URL ImageReportData records kept in
 * BaseCollector.imageInfoCache. onRequestStart creates a record keyed by URL. Later callbacks,
 * such as pre-fetch, size ready, data start/end, download start, decode start and display, look
 * that record up and fill in fields. They do nothing when no record exists, so they only take
 * effect after onRequestStart for the same key. Download success passes through HttpCacheHolder's
 * cache: cacheResponse parks a Response under an id, and onResponseComplete takes it out and
 * reports it. notifyImageInfo hands a record to every registered non-null listener.
 */
package com.dalveren.glide.monitor

import android.graphics.Bitmap
import android.text.TextUtils

import com.bumptech.glide.load.resource.gif.GifDrawable
import com.dalveren.core.context.BaseContext
import com.dalveren.core.imageloader.ExtraInfo
import com.dalveren.glide.monitor.collector.BaseCollector
import com.dalveren.glide.monitor.collector.GlideDecodeMonitor
import com.dalveren.glide.monitor.collector.GlideRequestHelper
import com.dalveren.glide.monitor.collector.ImageMonitorCollector2
import com.dalveren.glide.monitor.http.HttpCacheHolder
import com.dalveren.glide.service.GlideMonitorCallback
import com.dalveren.glide.service.ImageReportListener
import com.dalveren.luban.api.image.ImageReportData
import com.dalveren.luban.common.utils.page.ActivePageInfo
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.toggle.FeatureToggles

import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

import okhttp3.Request
import okhttp3.Response

import okio.v

class GlideEventRegistry {
    companion object {

        /**
         * One shared registry instance, exposed to Java as a plain static field.
         */
        @JvmField
        val instance = GlideEventRegistry()
        /**
         * Listeners are keyed by String and may map to null, and notifyImageInfo skips null
         * entries. ConcurrentHashMap lets registration run while notifyImageInfo iterates without
         * throwing ConcurrentModificationException.
         */
        @JvmField
        val listeners = ConcurrentHashMap<String, ImageReportListener?>()

        /**
         * Most handlers catch their own failures and drop the affected record, so a monitoring
         * error stays out of the image load. onDownloadFailed, cacheResponse, onResponseComplete
         * and onBuildRequest have no such guard.
         */
        @JvmField
        val listener: GlideMonitorCallback = object : GlideMonitorCallback {
            override fun onDownloadStart(url: String) {
                try {
                    // Empty URLs are ignored, and a URL with no record from onRequestStart is
                    // neither marked pending nor timed.
                    if (url.isNotEmpty()) {
                        "glide download start:$url"
                        val imageInfo = BaseCollector.imageInfoCache.get(url)
                        if (imageInfo == null) {
                            "skip at downloadStart:$url"
                        } else {
                            ImageMonitorCollector2.pendingUrls.add(url)
                            imageInfo.downloadStartTime = System.currentTimeMillis()
                        }
                    }
                } catch (e: Throwable) {
                    "downloadStart failed, ${e.message}"
                    // On failure both the record and the pending mark are dropped, so no
                    // half-filled download entry remains.
                    BaseCollector.imageInfoCache.remove(url)
                    ImageMonitorCollector2.pendingUrls.remove(url)
                }
            }

            override fun onDownloadFailed(
                source: String?,
                errorCode: String?,
                errorDetail: IOException?
            ) {
                // Status 1 marks a failed download with no response, while onResponseComplete
                // passes 0 together with the Response.
                ImageMonitorCollector2.downloadEnd(
                    source,
                    1,
                    errorCode,
                    null,
                    errorDetail
                )
            }

            override fun cacheResponse(key: Long, response: Response) {
                // The cache object itself is the lock, and onResponseComplete takes the same lock
                // for its get and remove.
                synchronized(HttpCacheHolder.getCache()) { HttpCacheHolder.getCache().put(key, response) }
            }

            // If no Response was cached under this id, nothing is reported. Otherwise success is
            // reported under the request's URL, and only then is the entry removed, so each id is
            // reported at most once.
            override fun onResponseComplete(id: Long) {
                (synchronized(HttpCacheHolder.getCache()) { HttpCacheHolder.getCache().get(id) } as Response?)?.also { res ->
                    ImageMonitorCollector2.downloadEnd(res.request.url.toString(), 0, null, res, null)
                    synchronized(HttpCacheHolder.getCache()) {
                        HttpCacheHolder.getCache().remove(id)
                    }
                }
            }

            // These getters return the Option keys from MonitorKeys, so the caller can read the
            // URL, source URL and ExtraInfo from request options.
            override fun getUrlKey(): Any = MonitorKeys.urlKey

            override fun getSourceUrlKey(): Any = MonitorKeys.sourceUrlKey

            override fun getExtraInfoKey(): Any = MonitorKeys.extraInfoKey

            override fun onDecodeStart(
                source: String?,
                url: String?,
                size: Int,
                bytes: Int,
                width: Int,
                height: Int,
                extra: Any?
            ) {
                // If decodeStart throws, GlideDecodeMonitor is skipped and the error is swallowed.
                // An extra that is not an ExtraInfo is passed as null.
                runCatching {
                    ImageMonitorCollector2.decodeStart(source, url, size, bytes, width, height, extra as? ExtraInfo)
                    GlideDecodeMonitor.onDecodeStart(source, url, size, bytes, width, height, extra as? ExtraInfo)
                }.onFailure {
                    "decodeStart, err: ${it.message}"
                }
            }

            override fun onDecodeEnd(
                source: String?,
                url: String?,
                bitmap: Bitmap?,
                drawable: Any?,
                success : Boolean,
                cacheResult: String?
            ) {
                val gifDrawable = drawable as GifDrawable?
                runCatching {
                    // The flag here counts success as 1, the opposite of downloadEnd: a successful
                    // decode passes 1, a failed one 0.
                    ImageMonitorCollector2.decodeEnd(source, url, bitmap, gifDrawable, if (success) 1 else 0, cacheResult)
                    GlideDecodeMonitor.onDecodeEnd(source, url, bitmap, gifDrawable, if (success) 1 else 0, cacheResult)
                }.onFailure {
                    "decodeEnd, err: ${it.message}"
                }
            }

            // A fresh record replaces any earlier one for the same URL, and its times are
            // wall-clock milliseconds.
            override fun onRequestStart(url: String, pageName: String) {
                "BaseCollector.requestStart: $url"
                try {
                    val imageInfo = ImageReportData()
                    imageInfo.url = url
                    imageInfo.requestStartTime = System.currentTimeMillis()
                    val lcpModuleApi = ImageMonitorCollector2.lcpModuleLazy.value
                    // When lcpModuleLazy holds null, the safe call yields null and toString()
                    // turns it into the text "null", not an empty value.
                    imageInfo.inPageLoading = lcpModuleApi?.isInPageLoading.toString()
                    // The feature toggle picks which page tracker supplies the page id.
                    imageInfo.pageId = (if (FeatureToggles.useActivePageInfo) ActivePageInfo else PageUtils).pageId
                    // -1 when no memory cache is available
                    val memoryCache = v.e_3
                    imageInfo.memoryCacheSize = memoryCache?.currentSize ?: -1L
                    // Every record starts as "defaultFetch", and onPreFetch later overwrites this
                    // for pre-fetched models.
                    imageInfo.fetchType = "defaultFetch"
                    BaseCollector.imageInfoCache.put(url, imageInfo)
                    // The page name goes into a separate map keyed by URL, and the catch block
                    // below does not remove it from there.
                    com.bumptech.glide.ImageMonitorRecords.pageNames.put(url, pageName)
                } catch (e: Throwable) {
                    "msg: ${e.message}"
                    BaseCollector.imageInfoCache.remove(url)
                }
            }

            // This handler only relabels a record that onRequestStart already created for the same
            // model string.
            override fun onPreFetch(model: String) {
                try {
                    val imageInfo = BaseCollector.imageInfoCache.get(model)
                    if (imageInfo != null) {
                        imageInfo.fetchType = "preFetch"
                    }
                } catch (e: Throwable) {
                    "decodeStart failed, ${e.message}"
                    BaseCollector.imageInfoCache.remove(model)
                }
            }

            override fun onSizeReady(imageUrl: String, width: Int, height: Int) {
                try {
                    val imageInfo = BaseCollector.imageInfoCache.get(imageUrl)
                    if (imageInfo != null) {
                        // Sizes are stored as text, so a width of 300 becomes "300".
                        imageInfo.resizeWidth = width.toString()
                        imageInfo.resizeHeight = height.toString()
                    }
                } catch (e: Throwable) {
                    "msg: ${e.message}"
                    BaseCollector.imageInfoCache.remove(imageUrl)
                }
            }

            // The start time comes from the caller rather than the clock, so onDataEnd can
            // subtract on the same time base.
            override fun onDataStart(key: String, startTime: Long) {
                if (!TextUtils.isEmpty(key)) {
                    try {
                        val imageInfo = BaseCollector.imageInfoCache.get(key)
                        if (imageInfo != null) {
                            imageInfo.dataStartTime = startTime
                        }
                    } catch (e: Throwable) {
                        "msg: ${e.message}"
                        BaseCollector.imageInfoCache.remove(key)
                    }
                }
            }

            // This single-argument overload maps the URL to its cache key first, and records
            // nothing when findCacheKey returns null.
            override fun onDecodeStart(url: String) {
                val key = GlideRequestHelper.findCacheKey(url)
                if (key != null) {
                    try {
                        val imageInfo = BaseCollector.imageInfoCache.get(key)
                        if (imageInfo != null) {
                            imageInfo.decodeStartTime = System.currentTimeMillis()
                        }
                    } catch (e: Throwable) {
                        "msg: ${e.message}"
                        BaseCollector.imageInfoCache.remove(key)
                    }
                }
            }

            // The display time is keyed through findCacheKey in the same way as
            // onDecodeStart(url).
            override fun onDisplayed(url: String) {
                val key = GlideRequestHelper.findCacheKey(url)
                if (key != null) {
                    try {
                        val imageInfo = BaseCollector.imageInfoCache.get(key)
                        if (imageInfo != null) {
                            imageInfo.displayTime = System.currentTimeMillis()
                        }
                    } catch (e: Throwable) {
                        "msg: ${e.message}"
                        BaseCollector.imageInfoCache.remove(key)
                    }
                }
            }

            override fun onDataEnd(key: String, endTime: Long) {
                if (!TextUtils.isEmpty(key)) {
                    try {
                        val imageInfo = BaseCollector.imageInfoCache.get(key)
                        if (imageInfo != null) {
                            imageInfo.dataEndTime = endTime
                            // The cost relies on onDataStart having run for the same key: a start
                            // of 1000 and an end of 1250 give 250.
                            imageInfo.dataCost = endTime - imageInfo.dataStartTime
                        }
                    } catch (e: Throwable) {
                        "msg: ${e.message}"
                        BaseCollector.imageInfoCache.remove(key)
                    }
                }
            }

            override fun onCleared() {}

            // A BaseContext with fixed module identifiers is attached to the builder as a tag
            // under its class. It can later be read back from the built request with
            // request.tag(BaseContext::class.java).
            override fun onBuildRequest(builder: Request.Builder) {
                val extra = HashMap<String, Any>()
                val baseContextExtra = HashMap<String, Any>()
                baseContextExtra.putAll(extra)
                val baseContext = BaseContext(
                    "com.dalveren.apm.glide",
                    "ApmImageModule",
                    configs = baseContextExtra
                )
                builder.tag(BaseContext::class.java, baseContext)
            }
        }
    }

    /**
     * The same record object goes to each non-null listener in map iteration order. An exception
     * thrown by a listener propagates and skips the listeners after it.
     */
    fun notifyImageInfo(imageInfo: ImageReportData) {
        for (listener in listeners.entries) {
            val currentListener = listener.value
            currentListener ?: continue
            currentListener.onEvent(imageInfo)
        }
    }
}
