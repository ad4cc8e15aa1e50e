/*
 * Runs on the main handler after FileVerifyTask finds that the file hash differs from the expected
 * one. It gives the listener code 3 with an empty payload, logs both hashes, and reports code 3
 * under pointKey through the dispatcher.
 */
package com.dalveren.ccms.net

import com.dalveren.ccms.util.CcmsLogger

class DownloadMd5MismatchTask(
    private val downLoadListener: DownloadListener,
    private val url: String,
    private val fileMd5: String?,
    private val md5: String,
    private val manager: DownloadDispatcher,
    private val pointKey: String
) : Runnable {

    override fun run() {
        downLoadListener.onResult(3, "")
        CcmsLogger.warn(
            "CcmsFileDownload",
            "download url is $url success , md5 check failed，filemd5=$fileMd5, tartgetmd5=$md5"
        )
        manager.reportDownloadResult(
            pointKey,
            url,
            3
        )
    }
}
