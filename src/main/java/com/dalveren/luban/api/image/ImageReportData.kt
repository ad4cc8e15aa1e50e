package com.dalveren.luban.api.image

import com.dalveren.luban.common.model.ReportInfo

/**
 * One image load as the image monitor reports it: where it was shown, how it was fetched and
 * decoded, and how well its size fitted the view. The Glide listeners fill it in stage by stage.
 */
class ImageReportData : ReportInfo {
    // the request
    @JvmField var url: String = ""
    @JvmField var imageUrl: String = ""
    @JvmField var fetchType: String = ""
    @JvmField var sourceType: String = ""
    @JvmField var sourceTag: String = ""
    @JvmField var resourceId: String = ""
    @JvmField var imageType: String = ""
    @JvmField var inPageLoading: String = ""
    @JvmField var pageId: String = ""
    @JvmField var memoryCacheSize: Long = -1L
    @JvmField var glideCacheSize: Long = -1L

    // where it was shown
    @JvmField var moduleName: String = ""
    @JvmField var pageName: String = ""
    @JvmField var componentName: String = ""
    @JvmField var xmlFileName: String = ""
    @JvmField var imageSourceName: String = ""
    /** The load's extra values as a JSON object. */
    @JvmField var extraInfo: String = "{}"

    // the stages, in ms since the epoch, and their costs
    @JvmField var createTime: Long = 0L
    @JvmField var requestStartTime: Long = 0L
    @JvmField var downloadStartTime: Long = 0L
    @JvmField var dataStartTime: Long = 0L
    @JvmField var dataEndTime: Long = 0L
    @JvmField var dataCost: Long = 0L
    @JvmField var decodeStartTime: Long = 0L
    @JvmField var decodeEndTime: Long = 0L
    @JvmField var decodeCost: Double = 0.0
    @JvmField var resolveStartTime: Long = 0L
    @JvmField var resolveEndTime: Long = 0L
    @JvmField var resolveCost: Long = 0L
    @JvmField var displayTime: Long = 0L
    @JvmField var endTime: Long = 0L
    @JvmField var totalCost: Long = 0L
    @JvmField var costA: Double = 0.0
    @JvmField var sizeA: Double = 0.0
    @JvmField var costB: Double = 0.0
    @JvmField var sizeB: Double = 0.0
    @JvmField var costC: Double = 0.0

    // sizes
    @JvmField var resizeWidth: String = ""
    @JvmField var resizeHeight: String = ""
    @JvmField var requestWidth: Int = 0
    @JvmField var requestHeight: Int = 0
    @JvmField var targetWidth: Int = 0
    @JvmField var targetHeight: Int = 0
    @JvmField var imageSize: Int = 0
    @JvmField var bytesPerPixel: Double = 0.0

    // the outcome
    @JvmField var decoded: Boolean = false
    @JvmField var isDiskCache: Boolean = false
    @JvmField var isCancelled: Boolean = false
    @JvmField var success: Boolean = false
    @JvmField var failed: Boolean = false
    @JvmField var isFailed: Boolean = false
    @JvmField var errorMsg: String = ""
    @JvmField var errorMessage: String = ""

    // the fields of the uploaded metric
    @JvmField var original: String = ""
    @JvmField var imageEffects: String = ""
    @JvmField var targetUrl: String = ""
    @JvmField var elapse: String = ""
    @JvmField var errorStr: String = ""
    @JvmField var page: String = ""
    @JvmField var module: String = ""
    @JvmField var column: String = ""
    @JvmField var position: String = ""
    @JvmField var viewId: String = ""
    @JvmField var viewName: String = ""
    @JvmField var originUrl: String = ""
    @JvmField var bitmapDisplay: String = ""
    @JvmField var params: String = ""
    @JvmField var os: String = "android"
    @JvmField var osVersion: String = ""
    @JvmField var imageRequestCode: String = ""
    @JvmField var threadName: String = ""
    @JvmField var requestViewName: String = ""
    @JvmField var maxTouchedView: String = ""
    @JvmField var maxTouchedViewRoute: List<String> = emptyList()
    @JvmField var errorValue: Double = 0.0
    @JvmField var totalRequestTime: Double = 0.0
    @JvmField var decodeTime: Double = 0.0
    @JvmField var viewEqZero: Boolean = false
    @JvmField var loadStartToFinishedTime: Double = 0.0
    @JvmField var finishedToReadyTime: Double = 0.0
    @JvmField var readyToShowTime: Double = 0.0
    @JvmField var memorySize: Double = 0.0
    @JvmField var hasDecodeError: Boolean = false
    @JvmField var srcW: Double = 0.0
    @JvmField var srcH: Double = 0.0
    @JvmField var viewWidth: Double = 0.0
    @JvmField var viewHeight: Double = 0.0
    @JvmField var maxVisibilityRate: Double = 0.0
    @JvmField var viewVisibilityRate: Double = 0.0
    @JvmField var biggerDisplaySize: Double = 0.0
    @JvmField var uiDecodingTimeOverLimit: Double = 0.0
    @JvmField var hasLocalCached: Boolean = false
    @JvmField var hasMemoryCached: Boolean = false
    @JvmField var bitmapUseMemory: Double = 0.0
    @JvmField var biggerDisplayPixels: Double = 0.0
    @JvmField var maxVisibilityVsScanVis: Double = 0.0
    @JvmField var maxScanVisNotShowNum: Double = 0.0
    @JvmField var totalScanNotShowNum: Double = 0.0
    @JvmField var totalTouchedViewNum: Double = 0.0
    @JvmField var totalScanViewNum: Double = 0.0
    @JvmField var loadTracked: Boolean = false
    @JvmField var showTracked: Boolean = false

    // the download and decode steps as the image monitor (ImageMonitorCollector2) records them
    @JvmField var pageLoadingState: String = ""
    @JvmField var isPending: Boolean = false
    @JvmField var isDownloaded: Boolean = false
    @JvmField var isDownloadSuccess: Boolean = false
    @JvmField var downloadEndTime: Double = 0.0
    @JvmField var downloadTime: Double = 0.0
    @JvmField var downloadCancelReason: String = ""
    @JvmField var downloadError: String = ""
    @JvmField var responseHeaders: String = ""
    @JvmField var downloadSize: Int = 0
    @JvmField var isDecoded: Boolean = false
    @JvmField var isDecodeSuccess: Boolean = false
    @JvmField var decodeCancelReason: String = ""
    @JvmField var waitTime: Double = 0.0
    @JvmField var queueTime: Double = 0.0
    @JvmField var loadTime: Double = 0.0
    @JvmField var cacheTime: Double = 0.0
    @JvmField var startTime: Double = 0.0
    @JvmField var recordTime: Double = 0.0
    @JvmField var totalTime: Double = 0.0
    /** The decoded image's size and the size it was requested at (the view's). */
    @JvmField var width: Int = 0
    @JvmField var height: Int = 0
    @JvmField var reqWidth: Int = 0
    @JvmField var reqHeight: Int = 0
    /** Image pixels over requested pixels, see [calculate]. */
    @JvmField var ratio: Double = 0.0

    /** Sets [ratio] from the sizes known now; 0 while either size is unknown. */
    fun calculate() {
        val requested = reqWidth.toDouble() * reqHeight
        ratio = if (width > 0 && height > 0 && requested > 0) width.toDouble() * height / requested else 0.0
    }

    /**
     * Called once the view's size is known: marks a view with no area, and when the source size is
     * known too, how much bigger the source is than the view (ratio of areas, and pixels over).
     */
    fun onViewSizeReady() {
        viewEqZero = viewWidth <= 0.0 || viewHeight <= 0.0
        if (!viewEqZero && srcW > 0.0 && srcH > 0.0) {
            val viewPixels = viewWidth * viewHeight
            biggerDisplaySize = srcW * srcH / viewPixels
            biggerDisplayPixels = srcW * srcH - viewPixels
        }
    }

    /** The extra values sent with the metric: [extraInfo], or an empty JSON object when unset. */
    fun getExtraInfoWithSample(): String = extraInfo.ifBlank { "{}" }
}
