/*
 * Runs on the config executor after a download finishes and settles its outcome in a fixed order:
 * optionally handle the old file, rename the download, hash the renamed file and compare it with
 * the expected hash. Each outcome is posted to the dispatcher's main handler as a separate task,
 * so listener calls happen there. A failed rename posts a ReactDeferredTask and returns before any
 * hashing.
 */
package com.dalveren.ccms.net

import android.text.TextUtils
import com.dalveren.app.react.ReactDeferredTask
import com.dalveren.ccms.util.CcmsLogger
import java.io.File

class FileVerifyTask(
    private val deleteOldFile: Boolean,
    private val oldFilePath: String,
    private val downloadFilePath: String,
    private val newFileName: String,
    private val newFilePath: String,
    private val md5: String,
    private val manager: DownloadDispatcher,
    private val url: String,
    private val downLoadListener: DownloadListener,
    private val pointKey: String,
) : Runnable {

    override fun run() {
        // This step comes before the rename, so it happens even when the rename or the hash check
        // later fails.
        if (deleteOldFile) {
            androidx.appcompat.d.C(oldFilePath)
            CcmsLogger.debug("CcmsFileDownload", "download fully file success , delete old file .")
        }
        // Rename the downloaded file to its final name before verifying its MD5
        if (!androidx.appcompat.d.R(File(downloadFilePath), newFileName)) {
            manager.mainHandler.post(
                ReactDeferredTask(downLoadListener, manager, pointKey, url)
            )
            return
        }
        val fileMd5 = com.huawei.secure.android.common.encrypt.hash.b_2.d(File(newFilePath))
        // TextUtils.equals accepts nulls, so a null file hash compared with a non-null expected
        // hash is unequal and takes the mismatch branch.
        if (TextUtils.equals(fileMd5, md5)) {
            manager.mainHandler.post(
                DownloadSuccessTask(url, newFilePath, downLoadListener, manager, pointKey)
            )
        } else {
            androidx.appcompat.d.C(newFilePath)
            manager.mainHandler.post(
                DownloadMd5MismatchTask(downLoadListener, url, fileMd5, md5, manager, pointKey)
            )
        }
    }
}
