package com.dalveren.app.react.download

/** Told when the user gives up a download that a loading screen is waiting for. */
interface CancelDownloadListener {
    fun cancelDownload()
}
