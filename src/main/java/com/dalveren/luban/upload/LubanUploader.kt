/*
 * Decides whether an upload may start and lazily creates the UploadManager that does the
 * uploading. checkUploadCondition returns true at once when AppContextHolder is initialized.
 * Otherwise it needs an available network, and a Wi-Fi connection when config.uploadOnlyWifi is
 * set. Any failure is reported to fileUploadListener. dbName and dbVersion are read only when the
 * worker is first created, so they must be set before the first getWorker or worker call.
 */
package com.dalveren.luban.upload

import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.constant.NetworkStatus
import com.dalveren.luban.common.koom.FileUploadListener
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.net.NetworkMonitor2

class LubanUploader(
    val fileUploadListener: FileUploadListener
) {

    var dbName: String = "apm_upload.db"
    var dbVersion: Int = 1
    var config = UploadConfig()

    private val lazyWorker: UploadManager by lazy {
        UploadManager(this, fileUploadListener, dbName, dbVersion)
    }

    fun checkUploadCondition(key: String): Boolean {
        val meetUploadCond = if (AppContextHolder.isInitialized) {
            true
        } else if (!NetworkMonitor2.isNetworkAvailable()) {
            LLog.i("UploadChecker", "not network")
            false
        } else if (config.uploadOnlyWifi && NetworkMonitor2.getNetworkStatus() != NetworkStatus.NETWORK_STATUS_WIFI) {
            LLog.i("UploadChecker", "not wifi, but uploadOnlyWifi set")
            false
        } else {
            true
        }

        if (!meetUploadCond) {
            // The code sent is the enum's ordinal, so reordering UploadErrorCode changes the
            // number that listeners receive.
            fileUploadListener.onUploadError(key, UploadErrorCode.NOT_MEET_UPLOAD_CONDITION.ordinal)
            LLog.d("UPLOAD_LubanUploader", "not meet upload condition, skip")
            return false
        }
        return true
    }

    fun getWorker() = lazyWorker

    /** The upload worker, as the dump upload reads it. */
    val worker
        @JvmName("worker") get() = getWorker()

}
