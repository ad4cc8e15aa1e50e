package com.dalveren.ccms.net

/**
 * Told how a config file download ended: 0 with the file's details as JSON on success, 1 when the
 * download failed, 3 when its md5 did not match.
 */
interface DownloadListener {
    fun onResult(code: Int, data: String)
}
