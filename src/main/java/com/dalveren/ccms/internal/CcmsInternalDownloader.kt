package com.dalveren.ccms.internal

import com.dalveren.ccms.CcmsModule
import com.dalveren.ccms.fileDownloader.retry.RetryPolicy
import com.dalveren.ccms.interfaces.ConfigListener
import com.dalveren.ccms.net.DownloadListener

/** What the configuration centre offers the app: module values, refreshes and file downloads. */
interface CcmsInternalDownloader {
    /** Fetches url into dirPath/fileName (the url's hash when no name is given) and checks md5. */
    fun downloadFile(
        url: String,
        dirPath: String,
        fileName: String?,
        md5: String,
        retryPolicy: RetryPolicy,
        listener: DownloadListener
    )

    fun refreshAll()

    fun addListener(listener: ConfigListener)

    fun getModuleConfig(moduleName: String): MutableMap<String, String>

    fun getAllModules(): Map<String, CcmsModule>
}
