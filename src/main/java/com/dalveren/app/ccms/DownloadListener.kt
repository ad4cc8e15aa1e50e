package com.dalveren.app.ccms

/**
 * The app's side of a CCMS file download: progress while it runs, then the result code with its
 * detail string (0 on success). CcmsListenerAdapter hands the CCMS callbacks on to it unchanged.
 */
interface DownloadListener {
    fun onProgress(totalBytes: Long, alreadyDownloadedBytes: Long, percentage: Int)

    fun onResult(resultCode: Int, resultParam: String)
}
