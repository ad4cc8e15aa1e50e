package com.dalveren.luban.module.image.data

import com.dalveren.luban.api.image.ImageReportData
import java.util.concurrent.ConcurrentHashMap

/**
 * The image loads being measured, by url: an entry is made when a decode starts and removed once
 * its report is sent (or the measure fails). Null urls are never kept.
 */
class ImageMonitorPool {

    private val pool = ConcurrentHashMap<String, ImageReportData>()

    fun get(url: String?): ImageReportData? = url?.let { pool[it] }

    fun put(url: String?, data: ImageReportData) {
        if (url != null) {
            pool[url] = data
        }
    }

    fun remove(url: String?): ImageReportData? = url?.let { pool.remove(it) }

    fun size(): Int = pool.size
}
