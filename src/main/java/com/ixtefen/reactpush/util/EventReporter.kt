package com.ixtefen.reactpush.util

import com.ixtefen.reactpush.track.DownloadStats

/** Writes the end of a plugin download into the download stats. */
object EventReporter {

    /** [reschedule] is 1 for a download that replaced a running one. */
    @JvmStatic
    @JvmOverloads
    fun report(
        stats: DownloadStats,
        pluginName: String,
        success: Boolean,
        totalSize: Long,
        startTime: Long,
        endTime: Long,
        reschedule: Int,
        errorCode: Int = 0,
        message: String? = null,
    ) {
        stats.recordDownload(pluginName, success, totalSize, startTime, endTime, reschedule == 1, errorCode, message)
    }
}
