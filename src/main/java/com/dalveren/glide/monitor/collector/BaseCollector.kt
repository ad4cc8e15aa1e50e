package com.dalveren.glide.monitor.collector

import com.dalveren.luban.api.image.ImageReportData
import java.util.concurrent.ConcurrentHashMap

/** The load records in progress, by the URL (cache key) the request started with. */
object BaseCollector {
    @JvmField
    val imageInfoCache = ConcurrentHashMap<String, ImageReportData>()

    private val records = Records()

    /** The same records, looked up and dropped by a URL that may be null (a null URL has none). */
    fun pool(): Records = records

    class Records internal constructor() {
        fun get(url: String?): ImageReportData? = url?.let { imageInfoCache[it] }

        fun remove(url: String?): ImageReportData? = url?.let { imageInfoCache.remove(it) }
    }
}
