package com.dalveren.ccms.net

/**
 * Told how a config file download goes: its progress, then how it ended: 0 with the file's details
 * as JSON on success, 1 when the download failed, 2 when the file could not be renamed, 3 when its
 * md5 did not match.
 */
interface DownloadListener {
    fun onProgress(total: Long, downloaded: Long, percent: Int)

    fun onResult(code: Int, data: String)
}
