package com.dalveren.luban.module.image.business

import com.dalveren.luban.api.ImageApi
import com.dalveren.luban.api.image.ImageReportData
import com.dalveren.luban.base.logger.LLog
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps one record per image URL while Glide loads it, stamps each stage as the hooks are called,
 * and hands the record to the image monitor when the load finishes.
 */
abstract class ImageMetricsReporter {

    private val records = ConcurrentHashMap<String, ImageReportData>()

    /** When each model was first passed to a request builder, until its request begins. */
    private val genericLoadTimes = ConcurrentHashMap<String, Long>()

    fun findImageInfo(url: String): ImageReportData? = records[url]

    fun onLoadGeneric(url: String) {
        genericLoadTimes[url] = System.currentTimeMillis()
    }

    /** Registers a new record for [url]; a record left from an earlier load of it is replaced. */
    fun onRequestBegin(url: String) {
        val now = System.currentTimeMillis()
        val imageInfo = ImageReportData()
        imageInfo.url = url
        imageInfo.imageUrl = url
        imageInfo.createTime = genericLoadTimes.remove(url) ?: now
        imageInfo.requestStartTime = now
        imageInfo.threadName = Thread.currentThread().name
        records[url] = imageInfo
    }

    fun onLoadStart(url: String) {
        val imageInfo = find(url, "onLoadStart") ?: return
        imageInfo.resolveStartTime = System.currentTimeMillis()
    }

    fun onMemoryCacheHit(url: String) {
        val imageInfo = find(url, "onMemoryCacheHit") ?: return
        imageInfo.hasMemoryCached = true
        imageInfo.fetchType = "memory"
    }

    fun onCacheStartNext(url: String) {
        val imageInfo = find(url, "onCacheStartNext") ?: return
        imageInfo.dataStartTime = System.currentTimeMillis()
    }

    fun onCacheDataReady(url: String) {
        val imageInfo = find(url, "onCacheDataReady") ?: return
        imageInfo.dataEndTime = System.currentTimeMillis()
        imageInfo.dataCost = imageInfo.dataEndTime - imageInfo.dataStartTime
        imageInfo.isDiskCache = true
        imageInfo.hasLocalCached = true
        imageInfo.fetchType = "disk"
    }

    fun onSourceStartNext(url: String) {
        val imageInfo = find(url, "onSourceStartNext") ?: return
        val now = System.currentTimeMillis()
        imageInfo.downloadStartTime = now
        imageInfo.dataStartTime = now
    }

    fun onSourceReady(url: String, failed: Boolean, error: Throwable?) {
        val imageInfo = find(url, "onSourceReady") ?: return
        imageInfo.dataEndTime = System.currentTimeMillis()
        imageInfo.dataCost = imageInfo.dataEndTime - imageInfo.downloadStartTime
        imageInfo.fetchType = "network"
        if (failed) {
            imageInfo.errorMsg = error?.message.toString()
        }
    }

    fun onDecodeFromDataStart(url: String) {
        val imageInfo = find(url, "onDecodeFromDataStart") ?: return
        imageInfo.decodeStartTime = System.currentTimeMillis()
    }

    fun onDecodeFromDataEnd(url: String) {
        val imageInfo = find(url, "onDecodeFromDataEnd") ?: return
        imageInfo.decodeEndTime = System.currentTimeMillis()
        imageInfo.decodeCost = (imageInfo.decodeEndTime - imageInfo.decodeStartTime).toDouble()
        imageInfo.decodeTime = imageInfo.decodeCost
        imageInfo.decoded = true
    }

    /**
     * Closes the record of [url]: stamps the end, marks success or failure, reports it to the
     * image monitor and forgets it.
     */
    fun onLoadFinished(url: String, failed: Boolean, error: Throwable?) {
        val imageInfo = records.remove(url)
        if (imageInfo == null) {
            LLog.d(TAG, "onLoadFinished, no find match imageInfo")
            return
        }
        val now = System.currentTimeMillis()
        imageInfo.endTime = now
        imageInfo.totalCost = now - imageInfo.createTime
        if (imageInfo.totalRequestTime != -1.0) {
            imageInfo.totalRequestTime = (now - imageInfo.requestStartTime).toDouble()
        }
        if (imageInfo.loadStartToFinishedTime != -1.0 && imageInfo.resolveStartTime > 0L) {
            imageInfo.loadStartToFinishedTime = (now - imageInfo.resolveStartTime).toDouble()
        }
        imageInfo.loadTracked = true
        imageInfo.success = !failed
        imageInfo.failed = failed
        imageInfo.isFailed = failed
        if (failed) {
            val message = error?.message.toString()
            imageInfo.errorMessage = message
            imageInfo.errorStr = message
            if (imageInfo.errorValue != -1.0) {
                imageInfo.errorValue = 1.0
            }
        }
        ImageApi().report(imageInfo)
    }

    private fun find(url: String, stage: String): ImageReportData? {
        val imageInfo = records[url]
        if (imageInfo == null) {
            LLog.d(TAG, "$stage, no find match imageInfo")
        }
        return imageInfo
    }

    companion object {
        private const val TAG = "GlideApmImageEventListe"
    }
}
