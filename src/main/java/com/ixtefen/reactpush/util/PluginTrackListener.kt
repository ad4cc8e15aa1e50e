package com.ixtefen.reactpush.util

/**
 * Hears how each on-demand plugin bundle fared: its install (unpack) and its download, with the
 * start and end times in milliseconds.
 */
interface PluginTrackListener {
    fun onPluginInstall(pluginName: String, successful: Boolean, startTime: Long, endTime: Long)

    /**
     * [length] is the bytes fetched; [statusCode], [etag] and [lastModified] come from the HTTP
     * response and are null when there was none.
     */
    fun onPluginDownload(
        pluginName: String,
        successful: Boolean,
        length: Long,
        startTime: Long,
        endTime: Long,
        flags: Int,
        statusCode: Int?,
        etag: String?,
        lastModified: String?
    )
}
