package com.ixtefen.reactpush.track

import com.ixtefen.reactpush.ReactPush

/**
 * The last download and unpack of each plugin: how long each took, the size, and how it ended.
 * Each entry is logged as it is written.
 */
class DownloadStats {

    class Entry(val pluginName: String) {
        var downloadSucceeded = false
        var totalSize = 0L
        var downloadMillis = 0L
        var rescheduled = false
        var errorCode = 0
        var errorMessage: String? = null
        var unpackedAfterDownload = false
        var unpackMillis = 0L
    }

    private val entries = HashMap<String, Entry>()

    @Synchronized
    fun get(pluginName: String): Entry? = entries[pluginName]

    @Synchronized
    private fun entry(pluginName: String): Entry = entries.getOrPut(pluginName) { Entry(pluginName) }

    /**
     * The unpack of a plugin's zip from [startTime] to [endTime]; [downloaded] tells that it
     * followed a download just finished rather than a zip already on disk or a failure.
     */
    fun record(pluginName: String, downloaded: Boolean, startTime: Long, endTime: Long) {
        val entry = entry(pluginName)
        entry.unpackedAfterDownload = downloaded
        entry.unpackMillis = if (startTime > 0) endTime - startTime else 0L
        ReactPush.logger.info("$pluginName unpacked in ${entry.unpackMillis} ms (after download: $downloaded)")
    }

    /** The download of a plugin's zip, as [com.ixtefen.reactpush.util.EventReporter] gives it. */
    fun recordDownload(
        pluginName: String,
        success: Boolean,
        totalSize: Long,
        startTime: Long,
        endTime: Long,
        rescheduled: Boolean,
        errorCode: Int,
        errorMessage: String?,
    ) {
        val entry = entry(pluginName)
        entry.downloadSucceeded = success
        entry.totalSize = totalSize
        entry.downloadMillis = if (startTime > 0) endTime - startTime else 0L
        entry.rescheduled = rescheduled
        entry.errorCode = errorCode
        entry.errorMessage = errorMessage
        ReactPush.logger.info(
            "$pluginName download " + (if (success) "succeeded" else "failed ($errorCode: $errorMessage)") +
                ", $totalSize bytes in ${entry.downloadMillis} ms"
        )
    }
}
