package com.google.android.exoplayer2.drm

import com.dalveren.luban.api.ImageApi
import com.dalveren.luban.api.image.ImageReportData
import com.dalveren.luban.base.logger.LLog

/**
 * An image load's metrics, reported to the image monitor from a posted task (MiscTaskRunnable
 * type 0); a failing report is logged, never thrown.
 */
class ImageMetricsReport(@JvmField val data: ImageReportData) {

    /** Reports [data]; [error], when given, is recorded as the load's error first. */
    fun report(error: Throwable?) {
        try {
            if (error != null) {
                data.errorMessage = error.message.toString()
            }
            ImageApi().report(data)
        } catch (t: Throwable) {
            LLog.error("ImageMetrics", "report failed", t)
        }
    }
}
