/*
 * Posted to the main handler by FileVerifyTask when the hash matches. It gives the listener code 0
 * with a JSON string holding the final path under "filePath", then reports code 0 under pointKey.
 */
package com.dalveren.ccms.net

import com.dalveren.ccms.util.CcmsLogger
import org.json.JSONObject

class DownloadSuccessTask(
    private val url: String,
    private val newFilePath: String,
    private val downLoadListener: DownloadListener,
    private val manager: DownloadDispatcher,
    private val pointKey: String
) : Runnable {

    override fun run() {
        CcmsLogger.info("CcmsFileDownload", "download file success, url = $url")
        val param = JSONObject()
        param.put("filePath", newFilePath)
        downLoadListener.onResult(0, param.toString())
        manager.reportDownloadResult(
            pointKey,
            url,
            0
        )
    }
}
