/*
 * Handles the answer to the storage permission popup shown by DownloadManagerFileDownloader,
 * holding the activity, request and listener from the original call so the download can continue
 * later.
 */
package com.dalveren.addon.filedownloader.impl

import android.app.Activity
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.filedownloader.FileDownloader
import com.dalveren.addon.filedownloader.proto.FileDownloadRequest
import com.dalveren.addon.permissions.PermissionManager
import com.dalveren.addon.permissions.proto.PermissionResponse
import com.dalveren.addon.permissions.proto.PopupTapAction

class StoragePermissionCallback(
    private val downdownloader: DownloadManagerFileDownloader,
    private val activity: Activity,
    private val request: FileDownloadRequest,
    private val listener: FileDownloader.DownloadListener) : PermissionManager.PermissionResultCallback {

    /**
     * Same test as the first request: a null or empty list or a false first entry means refused,
     * which ends with error code 2 and no further popup.
     */
    override fun onResultList(result: List<Boolean>?, popupTapAction: PopupTapAction) {
        if (result?.getOrElse(0) { false } == true) {
            downdownloader.enqueueDownload(activity, request, listener)
        } else {
            val error = BridgeResult2.error(2, "No Storage Permission")
            listener.onResult(error)
        }
    }

    override fun onResult(response: PermissionResponse) {
    }
}
