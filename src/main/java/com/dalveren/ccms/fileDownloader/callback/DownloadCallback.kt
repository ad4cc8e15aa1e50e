package com.dalveren.ccms.fileDownloader.callback

import com.dalveren.ccms.fileDownloader.core.DownloadRequest

/** Hears one download: progress while bytes arrive, then success or failure, then finished. */
interface DownloadCallback {
    /** total is the file's size (-1 when the server does not say), percent 0..100 (-1 unknown). */
    fun onProgress(total: Long, downloaded: Long, percent: Int)

    fun onSuccess(downloadRequest: DownloadRequest)

    fun onFailure(downloadRequest: DownloadRequest, errorMsg: String)

    /** Called last for every request, after onSuccess or onFailure. */
    fun onFinished(downloadRequest: DownloadRequest) {
    }
}
