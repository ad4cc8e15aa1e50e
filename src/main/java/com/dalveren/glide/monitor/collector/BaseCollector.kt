package com.dalveren.glide.monitor.collector

import com.dalveren.luban.api.image.ImageReportData
import java.util.concurrent.ConcurrentHashMap

/** The load records in progress, by the URL (cache key) the request started with. */
object BaseCollector {
    @JvmField
    val imageInfoCache = ConcurrentHashMap<String, ImageReportData>()
}
