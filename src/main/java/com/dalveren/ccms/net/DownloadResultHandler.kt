/*
 * Receives FileDownloader callbacks for one job and turns them into result codes sent to
 * jobCallback and DownloadManager2.reportDownloadResult: 0 success, 1 download failure, 2 rename
 * failure, 3 md5 mismatch, 4 progress. onSuccess does its file work on the config executor, then
 * posts each outcome through fileDownloadManager.handler. Each callback reads downloadJob.element
 * with !!, so the ref must be filled before the download reports anything.
 */
package com.dalveren.ccms.net

import android.text.TextUtils
import com.huawei.secure.android.common.encrypt.hash.b_2
import com.dalveren.app.asm.anr.threadpool.ExecutorProxy
import com.dalveren.ccms.fileDownloader.callback.DownloadCallback
import com.dalveren.ccms.fileDownloader.core.DownloadRequest
import com.dalveren.ccms.util.CcmsLogger
import java.io.File
import kotlin.jvm.internal.Ref

internal class DownloadResultHandler(
    val fileDownloadManager: DownloadManager2,
    val filePath: String,
    val tempFilePath: String,
    val md5: String,
    val oldFilePath: String,
    val url: String,
    val key: String,
    val downloadJob: Ref.ObjectRef<DownloadManager2.NodeDownloadInfo?>,
    val owner: DownloadManager2,
    val jobCallback: DownloadManager2.DownloadResultCallback
) : DownloadCallback {
    /**
     * The byte counts are only logged; code 4 is delivered on every progress call and carries no
     * amount.
     */
    override fun onProgress(remaining: Long, downloaded: Long, percent: Int) {
        CcmsLogger.verbose(
            "V2",
            "have download ${downloaded} and need to download ${remaining} "
        )
        jobCallback.deliverResult(
            4,
            downloadJob.element!!
        )
    }

    override fun onSuccess(downloadRequest: DownloadRequest) {
        // File work runs off the callback thread, and each outcome is posted back through the
        // manager's handler, so callbacks and queue changes run on that handler's thread.
        ExecutorProxy.execute(
            fileDownloadManager.config.executor,
            Runnable {
                // delete old file when success
                if (!TextUtils.isEmpty(filePath) && androidx.appcompat.c.e(filePath)
                ) {
                    androidx.appcompat.d.C(filePath)
                    CcmsLogger.debug("V2", "download fully file success, delete old file.")
                }
                val tempFile = File(tempFilePath)
                // Outcomes in order: a missing temp file fails, a positive c.e(filePath) fails,
                // and a temp file whose bare name equals filePath counts as done. Otherwise, for
                // example, "/d/a.tmp" is renamed to "/d/a".
                val isRenameSuccess: Boolean = when {
                    !tempFile.exists() -> false
                    androidx.appcompat.c.e(filePath) -> false
                    filePath == tempFile.name -> true
                    else -> tempFile.renameTo(File(filePath))
                }
                // A failed rename reports code 2 and stops, so no md5 check is made and the job
                // stays in storage and the queue.
                if (!isRenameSuccess) {
                    fileDownloadManager.handler.post {
                        jobCallback.deliverResult(
                            2,
                            downloadJob.element!!
                        )
                        CcmsLogger.verbose(
                            "V2",
                            "download url is $url success , rename file failed"
                        )
                        DownloadManager2.reportDownloadResult(
                            fileDownloadManager, key,
                            2, url
                        )
                    }
                    return@Runnable
                }
                // md5 check
                val fileMd5 =
                    b_2.d(File(filePath))
                // TextUtils.equals treats two nulls as equal. On a mismatch, d.C is applied to
                // filePath before code 3 is posted.
                if (!TextUtils.equals(fileMd5, md5)) {
                    androidx.appcompat.d.C(filePath)
                    fileDownloadManager.handler.post {
                        // download failed cause md5 check failed
                        jobCallback.deliverResult(
                            3,
                            downloadJob.element!!
                        )
                        CcmsLogger.verbose(
                            "V2",
                            "download url is $url success , md5 check failed，" +
                                    "filemd5=$fileMd5, tartgetmd5=$md5"
                        )
                        DownloadManager2.reportDownloadResult(
                            fileDownloadManager, key,
                            3, url
                        )
                    }
                    return@Runnable
                }
                // An exception while handling oldFilePath is only logged, so a verified download
                // is still reported as success.
                try {
                    if (!TextUtils.isEmpty(oldFilePath) && File(oldFilePath).exists()) {
                        CcmsLogger.debug("V2", "download fully file success, delete old file.")
                        androidx.appcompat.d.C(oldFilePath)
                    }
                } catch (e: Exception) {
                    CcmsLogger.error("V2", "${e.message}")
                }
                CcmsLogger.info("V2", "download file success, url = $url")
                // The stored node info and the queue entry are removed before code 0 is delivered,
                // so the callback already sees the job gone.
                fileDownloadManager.handler.post {
                    CcmsLogger.verbose(
                        "V2",
                        " remove job:${downloadJob.element!!.url}"
                    )
                    // remove nodeInfo from storage
                    val job = downloadJob.element!!
                    // The storage key is built the same way as when the job was saved, from its
                    // moduleKey and nodeKey.
                    owner.storage.delete(
                        owner.buildKey(job.moduleKey, job.nodeKey)
                    )
                    owner.queue.remove(downloadJob.element)
                    jobCallback.deliverResult(
                        0,
                        downloadJob.element!!
                    )
                    DownloadManager2.reportDownloadResult(
                        fileDownloadManager, key,
                        0, url
                    )
                }
            }
        )
    }

    /**
     * Unlike onSuccess, this delivers code 1 directly on the calling thread without posting. The
     * job is left in storage and the queue.
     */
    override fun onFailure(downloadRequest: DownloadRequest, error: String) {
        CcmsLogger.error(
            "V2",
            "download file failed errorMsg = $error, url:${downloadRequest.url}"
        )
        jobCallback.deliverResult(
            1,
            downloadJob.element!!
        )
        DownloadManager2.reportDownloadResult(
            fileDownloadManager, key,
            1, url
        )
    }
}
