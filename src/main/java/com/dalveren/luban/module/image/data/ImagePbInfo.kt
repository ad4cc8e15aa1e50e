/*
 * Wraps one ImageReportData and turns it into a protobuf Data message for reporting. mapToPbData
 * builds a CommonInfo tagged with the AndroidImage point id and a Metric whose numbered dimension
 * fields carry the record's text fields and whose numbered value fields carry its numbers, then
 * joins both into one Data. getPbData and getJsonData delegate to their map methods, but only the
 * protobuf path yields a message, since mapToJsonData returns null. Any throwable while building
 * makes mapToPbData return null instead of propagating.
 */
package com.dalveren.luban.module.image.data

import com.dalveren.luban.api.image.ImageReportData
import com.dalveren.luban.common.model.ReportData
import com.dalveren.luban.common.model.ReportInfo
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.model.common.DataOuterClass

/**
 * Equality and hashCode of this data class depend only on the wrapped imageInfo.
 */
data class ImagePbInfo(
    val imageInfo: ImageReportData
) : ReportData {
    /**
     * Returns the wrapped record itself as the ReportInfo, with no copy made here.
     */
    override fun getData(): ReportInfo {
        return imageInfo
    }

    override suspend fun getPbData(): DataOuterClass.Data? {
        return mapToPbData()
    }

    /**
     * Both builders run inside one try, so a failure in either one makes the whole result null.
     */
    override suspend fun mapToPbData(): DataOuterClass.Data? {
        return try {
            val commonInfo = CommonInfo()
                .setPointId(CommonInfo.PointId.AndroidImage)
                .toPBCommonInfo()
            // Booleans are sent as text in dimension17 ("y" or "n") and as 1.0 or 0.0 in values 3,
            // 8, 19 and 20, so a memory-cache hit gives value20 = 1.0 and value19 = 0.0. The -1.0
            // resets written by formatData pass through unchanged, and imageSize is widened from
            // Int to Double.
            val metricInfo = DataOuterClass.Metric.newBuilder()
                .setEventType(1017)
                .setDimension0(imageInfo.original)
                .setDimension1(imageInfo.imageType)
                .setDimension2(imageInfo.imageEffects)
                .setDimension3(imageInfo.targetUrl)
                .setDimension4(imageInfo.elapse)
                .setDimension5(imageInfo.errorStr)
                .setDimension6(imageInfo.page)
                .setDimension7(imageInfo.module)
                .setDimension8(imageInfo.column)
                .setDimension9(imageInfo.position)
                .setDimension10(imageInfo.viewId)
                .setDimension11(imageInfo.viewName)
                .setDimension12(imageInfo.originUrl)
                .setDimension13(imageInfo.bitmapDisplay)
                .setDimension15(imageInfo.params)
                .setDimension16(imageInfo.componentName)
                .setDimension17(if (imageInfo.isCancelled) "y" else "n")
                .setDimension18(imageInfo.os)
                .setDimension19(imageInfo.osVersion)
                .setDimension20(imageInfo.imageRequestCode)
                .setDimension22(imageInfo.threadName)
                .setDimension23(imageInfo.requestViewName)
                .setDimension24(imageInfo.maxTouchedView)
                .setDimension25(imageInfo.maxTouchedViewRoute.toString())
                .setValue0(imageInfo.errorValue)
                .setValue1(imageInfo.totalRequestTime)
                .setValue2(imageInfo.decodeTime)
                .setValue3(if (imageInfo.viewEqZero) 1.0 else 0.0)
                .setValue4(imageInfo.loadStartToFinishedTime)
                .setValue5(imageInfo.finishedToReadyTime)
                .setValue6(imageInfo.readyToShowTime)
                .setValue7(imageInfo.memorySize)
                .setValue8(if (imageInfo.hasDecodeError) 1.0 else 0.0)
                .setValue9(imageInfo.srcW)
                .setValue10(imageInfo.srcH)
                .setValue11(imageInfo.imageSize.toDouble())
                .setValue12(imageInfo.viewWidth)
                .setValue13(imageInfo.viewHeight)
                .setValue14(imageInfo.bytesPerPixel)
                .setValue15(imageInfo.maxVisibilityRate)
                .setValue16(imageInfo.viewVisibilityRate)
                .setValue17(imageInfo.biggerDisplaySize)
                .setValue18(imageInfo.uiDecodingTimeOverLimit)
                .setValue19(if (imageInfo.hasLocalCached) 1.0 else 0.0)
                .setValue20(if (imageInfo.hasMemoryCached) 1.0 else 0.0)
                .setValue21(imageInfo.bitmapUseMemory)
                .setValue22(imageInfo.biggerDisplayPixels)
                .setValue25(imageInfo.maxVisibilityVsScanVis)
                .setValue26(imageInfo.maxScanVisNotShowNum)
                .setValue27(imageInfo.totalScanNotShowNum)
                .setValue28(imageInfo.totalTouchedViewNum)
                .setValue29(imageInfo.totalScanViewNum)
                .setExtra(imageInfo.getExtraInfoWithSample())
                .build()
            // The finished Metric and the CommonInfo go into a single Data message.
            DataOuterClass.Data.newBuilder()
                .setMetric(metricInfo)
                .setCommon(commonInfo)
                .build()
        } catch (err: Throwable) {
            null
        }
    }

    override suspend fun getJsonData(): String? {
        return mapToJsonData()
    }

    /**
     * No JSON form is produced, so getJsonData always returns null.
     */
    override suspend fun mapToJsonData(): String? {
        return null
    }

    /**
     * Reports go over the protobuf path only: isPbData returns true and this returns false.
     */
    override fun isHTTPData(): Boolean {
        return false
    }

    override fun isPbData(): Boolean {
        return true
    }

    /**
     * Adds no steps beyond the ReportData default before reporting.
     */
    override fun onPreReport() {
        super.onPreReport()
    }

    /**
     * Uses the report URL from the ReportData default unchanged.
     */
    override fun reportUrl(): String {
        return super.reportUrl()
    }

    /**
     * Returns "IMAGE" as the name of the report task for this record.
     */
    override fun taskName(): String {
        return "IMAGE"
    }
}
