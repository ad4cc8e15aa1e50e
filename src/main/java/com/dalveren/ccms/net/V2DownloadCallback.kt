/*
 * Routes one download's outcome for DownloadManager2. Progress is forwarded to the listener, and
 * success queues V2FileVerifyTask on the config executor. Failure gives the listener code 1 and
 * reports it through the static DownloadManager2.reportDownloadResult. Both the success and
 * failure paths use the fixed report key "externalModule.externalNode".
 */
package com.dalveren.ccms.net

import com.dalveren.app.asm.anr.threadpool.ExecutorProxy
import com.dalveren.ccms.fileDownloader.core.DownloadRequest
import com.dalveren.ccms.util.CcmsLogger

class V2DownloadCallback(
  private val manager: DownloadManager2,
  private val deleteOldFile: Boolean,
  private val oldFilePath: String,
  private val downloadFilePath: String,
  private val newFileName: String,
  private val newFilePath: String,
  private val md5: String,
  private val downLoadListener: DownloadListener,
  private val url: String
) : com.dalveren.ccms.fileDownloader.callback.DownloadCallback {

  override fun onProgress(needed: Long, downloaded: Long, state: Int) {
    CcmsLogger.verbose(
        "V2",
        "have download $downloaded and need to download $needed"
    )
    downLoadListener.onProgress(needed, downloaded, state)
  }

  override fun onSuccess(downloadRequest: DownloadRequest) {
    ExecutorProxy.execute(
        manager.config.executor,
        V2FileVerifyTask(
            deleteOldFile,
            oldFilePath,
            downloadFilePath,
            newFileName,
            manager,
            newFilePath,
            md5,
            downLoadListener,
            "externalModule.externalNode",
            url
        )
    )
  }

  override fun onFailure(downloadRequest: DownloadRequest, errorMsg: String) {
    CcmsLogger.error(
        "V2",
        "download file failed errorMsg = $errorMsg, url:${downloadRequest.url}, " +
            "path:$downloadFilePath"
    )
    // Code 1 reaches the listener directly rather than through the manager's main-looper handler,
    // and the report follows.
    downLoadListener.onResult(1, "")
    DownloadManager2.reportDownloadResult(
        manager,
        "externalModule.externalNode",
        1,
        url
    )
  }
}
