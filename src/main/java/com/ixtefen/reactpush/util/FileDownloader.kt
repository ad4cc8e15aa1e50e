package com.ixtefen.reactpush.util

import java.io.File
import okhttp3.Call

/** Bundle push downloads: how a finished or failed download is reported. */
object FileDownloader {

    /** Told once per download: the file it produced, or why it failed. */
    interface DownloadCallback {
        fun onSuccess(file: File)

        fun onFailure(call: Call?, e: ReactPushException)
    }
}
