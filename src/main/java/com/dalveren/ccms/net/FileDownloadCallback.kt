/*
 * Receives the outcome of one download for DownloadDispatcher and routes it. Progress goes
 * straight to the listener, success hands the file checks to FileVerifyTask on the config
 * executor, and failure gives the listener code 1 and reports code 1. The paths, file name and
 * expected hash are only carried through to FileVerifyTask, and this file reports under the fixed
 * key "externalModule.externalNode" instead of anything taken from the request.
 */
package com.dalveren.ccms.net

import com.dalveren.app.asm.anr.threadpool.ExecutorProxy
import com.dalveren.ccms.fileDownloader.core.DownloadRequest
import com.dalveren.ccms.util.CcmsLogger

class FileDownloadCallback(
    private val manager: DownloadDispatcher,
    private val deleteOldFile: Boolean,
    private val oldFilePath: String,
    private val downloadFilePath: String,
    private val newFileName: String,
    private val newFilePath: String,
    private val md5: String,
    private val url: String,
    private val downLoadListener: DownloadListener,
) : com.dalveren.ccms.fileDownloader.callback.DownloadCallback {

    override fun onProgress(needed: Long, downloaded: Long, state: Int) {
        CcmsLogger.error(
            "CcmsFileDownload",
            "have download $downloaded and need to download $needed"
        )
        downLoadListener.onProgress(needed, downloaded, state)
    }

    override fun onSuccess(downloadRequest: DownloadRequest) {
        // Verification runs on the config executor, so the listener hears of success only later,
        // through the task that FileVerifyTask posts to the main handler.
        ExecutorProxy.execute(
            manager.config.executor,
            FileVerifyTask(
                deleteOldFile,
                oldFilePath,
                downloadFilePath,
                newFileName,
                newFilePath,
                md5,
                manager,
                url,
                downLoadListener,
                "externalModule.externalNode"
            )
        )
    }

    override fun onFailure(downloadRequest: DownloadRequest, errorMsg: String) {
        CcmsLogger.error(
            "CcmsFileDownload",
            "download file failed errorMsg = $errorMsg, url:${downloadRequest.url}"
        )
        // Code 1 is delivered here directly, not posted to the main handler as the verify outcomes
        // are.
        downLoadListener.onResult(1, "")
        manager.reportDownloadResult(
            "externalModule.externalNode",
            url,
            1
        )
    }
}
