/*
 * Completes a DownloadManager2 download on the config executor. It optionally handles the old
 * file, renames the download, hashes it and compares the result with the expected hash. Each
 * outcome is posted to the manager's main-looper handler: FileLoaderTask when the rename fails,
 * DeferredRunnable with the final path when the hashes match, and V2Md5MismatchTask otherwise.
 * Each task carries reportKey and url for reporting.
 */
package com.dalveren.ccms.net

import android.text.TextUtils
import com.dalveren.app.apm.anr.DeferredRunnable
import com.dalveren.app.react.modules.app.fileloader.FileLoaderTask
import com.dalveren.ccms.util.CcmsLogger
import java.io.File

class V2FileVerifyTask(
    private val deleteOldFile: Boolean,
    private val oldFilePath: String,
    private val downloadFilePath: String,
    private val newFileName: String,
    private val manager: DownloadManager2,
    private val newFilePath: String,
    private val md5: String,
    private val downLoadListener: DownloadListener,
    private val reportKey: String,
    private val url: String
) : Runnable {

    override fun run() {
        // This step runs before the rename, so it takes effect even if the rename or hash check
        // fails afterwards.
        if (deleteOldFile) {
            androidx.appcompat.d.C(oldFilePath)
            CcmsLogger.debug("V2", "download fully file success , delete old file .")
        }
        // Rename the downloaded file to its final name before verifying its MD5
        if (!androidx.appcompat.d.R(File(downloadFilePath), newFileName)) {
            manager.handler.post(
                FileLoaderTask(
                    downLoadListener,
                    manager,
                    reportKey,
                    url
                )
            )
            return
        }
        val fileMd5 = com.huawei.secure.android.common.encrypt.hash.b_2.d(File(newFilePath))
        // TextUtils.equals accepts nulls, so a null file hash against a non-null expected hash
        // counts as a mismatch.
        if (TextUtils.equals(fileMd5, md5)) {
            manager.handler.post(
                DeferredRunnable(
                    url,
                    newFilePath,
                    downLoadListener,
                    manager,
                    reportKey,
                    1
                )
            )
        } else {
            // This step finishes before the mismatch task is posted, so it has already happened
            // when the listener receives code 3.
            androidx.appcompat.d.C(newFilePath)
            manager.handler.post(
                V2Md5MismatchTask(
                    downLoadListener,
                    url,
                    fileMd5,
                    md5,
                    manager,
                    reportKey
                )
            )
        }
    }
}
