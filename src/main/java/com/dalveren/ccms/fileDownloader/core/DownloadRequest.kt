package com.dalveren.ccms.fileDownloader.core

import android.net.Uri
import com.dalveren.ccms.fileDownloader.callback.DownloadCallback
import com.dalveren.ccms.fileDownloader.retry.RetryPolicy

/** One file to fetch from uri into tempFilePath; the callback hears how it went. */
class DownloadRequest(val uri: Uri) {
    val url: String
        get() = uri.toString()

    var tempFilePath: String? = null

    /** When true, a partial file left at tempFilePath is resumed instead of fetched again. */
    var backup: Boolean = false

    var retryPolicy: RetryPolicy? = null

    var callback: DownloadCallback? = null
}
