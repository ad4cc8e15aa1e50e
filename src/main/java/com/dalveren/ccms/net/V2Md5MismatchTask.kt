/*
 * Posted to DownloadManager2's main handler when V2FileVerifyTask's hash check fails. It gives the
 * listener code 3 with an empty payload, logs the file and expected hashes, and sends code 3 under
 * reportKey through the static report method.
 */
package com.dalveren.ccms.net

import com.dalveren.ccms.util.CcmsLogger

class V2Md5MismatchTask(
    private val downLoadListener: DownloadListener,
    private val url: String,
    private val fileMd5: String?,
    private val md5: String,
    private val manager: DownloadManager2,
    private val reportKey: String
) : Runnable {

    override fun run() {
        downLoadListener.onResult(3, "")
        CcmsLogger.warn(
            "V2",
            "download url is $url success , md5 check failed，filemd5=$fileMd5, tartgetmd5=$md5"
        )
        DownloadManager2.reportDownloadResult(
            manager,
            reportKey,
            3,
            url
        )
    }
}
