/*
 * Records decode timing and results for Glide image loads in the URL-keyed pool shared through
 * ImageMonitorCollector. onDecodeStart creates or reuses the record for a URL and stamps its start
 * time and sizes. onDecodeEnd stamps the end, fills in the results and passes the URL to
 * onLoadComplete, which reports the record and removes it. onDecodeEnd does nothing unless a
 * record for the URL is still pooled, so it needs a matching start first. A throw in either method
 * drops the URL's record.
 */
package com.dalveren.glide.monitor.collector

import android.graphics.Bitmap

import com.bumptech.glide.load.resource.gif.GifDrawable
import com.dalveren.core.imageloader.ExtraInfo
import com.dalveren.luban.api.image.ImageReportData

object GlideDecodeMonitor : ImageMonitorCollector() {

    @JvmStatic
    fun onDecodeStart(
        imageUrl: String?,
        sourceTag: String?,
        targetWidth: Int,
        targetHeight: Int,
        actualWidth: Int,
        actualHeight: Int,
        extraInfo: ExtraInfo?
    ) {
        if (imageUrl == null) return
        try {
            // URLs listed in ImageMonitorCollector2.pendingUrls get no record and no start time
            // here.
            if (ImageMonitorCollector2.pendingUrls.contains(imageUrl)) return
            var data = imagePool.get(imageUrl)
            if (data == null) {
                data = ImageReportData()
                data.fillBaseInfo()
                data.createTime = System.currentTimeMillis()
                data.imageUrl = imageUrl
                imagePool.put(imageUrl, data)
            }
            data.decodeStartTime = System.currentTimeMillis()

            // 更新 sourceTag
            if (sourceTag != null) {
                data.sourceTag = sourceTag
            }
            data.requestWidth = targetWidth
            data.requestHeight = targetHeight
            // calculate runs after the requested size is set and before the actual size overwrites
            // targetWidth and targetHeight, so this order must be kept.
            data.calculate()
            data.targetWidth = actualWidth
            data.targetHeight = actualHeight
            // This consumes the URL's entries in ImageMonitorRecords, so a second decode start for
            // the same URL reports none of them.
            data.fillExtraInfo(extraInfo)

        } catch (ignore: Throwable) {
            imagePool.remove(imageUrl)
        }
    }

    @JvmStatic
    fun onDecodeEnd(
        imageUrl: String?,
        sourceTag: String?,
        resultBmp: Bitmap?,
        resultDrawable: GifDrawable?,
        dataFrom: Int,
        errorMessage: String?
    ) {
        try {
            val data = imagePool.get(imageUrl)
            if (data == null) {
                return
            }

            // Example: a start of 1000 and an end of 1250 give a decodeCost of 250.0. Any other
            // dataFrom gives -1.0, while decodeEndTime is still stamped.
            data.decodeEndTime = System.currentTimeMillis()
            // a dataFrom of 1 marks a successful decode (GlideEventRegistry passes 1 for success)
            data.decodeCost = if (dataFrom == 1) {
                (data.decodeEndTime - data.decodeStartTime).toDouble()
            } else {
                -1.0
            }

            // success and failed follow the decode's status, as GlideEventRegistry passes it.
            val isSuccess = dataFrom == 1
            data.decoded = true
            // A bitmap takes precedence. A GIF drawable only sets imageSize and leaves
            // bytesPerPixel unchanged.
            if (resultBmp != null) {
                data.bytesPerPixel = bytesPerPixel(resultBmp)
                data.imageSize = resultBmp.byteCount
            } else if (resultDrawable != null) {
                data.imageSize = resultDrawable.size
            }

            data.isDiskCache = (dataFrom == 1)
            errorMessage?.let {
                data.errorMessage = it
            }
            data.isCancelled = errorMessage?.contains("cancel", ignoreCase = true) == true
            data.resourceId = sourceTag ?: ""

            // 结束的时候计算一下
            data.resolveCost = data.resolveEndTime - data.resolveStartTime
            data.success = isSuccess
            data.failed = !isSuccess

            // On this path the A and B cost and size fields are always -1.0, and costC is always
            // 0.0.
            data.costA = -1.0
            data.sizeA = -1.0
            data.costB = -1.0
            data.sizeB = -1.0
            data.costC = 0.0

            // Sends the record on an IO thread and removes it from the pool, which ends tracking
            // for this URL.
            onLoadComplete(imageUrl)

        } catch (ignore: Throwable) {
            imagePool.remove(imageUrl)
        }
    }

}
