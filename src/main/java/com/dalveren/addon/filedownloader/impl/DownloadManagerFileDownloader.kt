/*
 * Saves a remote file into the public Downloads directory via Android's DownloadManager and
 * reports the outcome to a DownloadListener. requestAndDownload queues at once from Android Q on;
 * below that it asks the PermissionManager for "storage" and, if refused, shows a hint popup
 * handled by StoragePermissionCallback or reports error code 2. enqueueDownload picks and checks
 * the file name, adds WebView cookies and caller headers, queues the request and reports success
 * or an error code.
 */
package com.dalveren.addon.filedownloader.impl

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.webkit.CookieManager
import com.beeasy.renreren.R
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.filedownloader.FileDownloader
import com.dalveren.addon.filedownloader.proto.FileDownloadRequest
import com.dalveren.addon.permissions.PermissionManager
import com.dalveren.addon.permissions.proto.PermissionListRequest
import com.dalveren.addon.permissions.proto.PermissionPopupInfo
import com.dalveren.addon.permissions.proto.PermissionResponse
import com.dalveren.addon.permissions.proto.PopupTapAction
import java.io.File

class DownloadManagerFileDownloader(val permissionHandler: PermissionManager) :
    FileDownloader {

    fun requestAndDownload(
        activity: Activity,
        request: FileDownloadRequest,
        showPopup: Boolean,
        listener: FileDownloader.DownloadListener
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android Q on, download without asking for the storage permission
            enqueueDownload(activity, request, listener)
            return
        }
        // Exceptions thrown out of the permission request become error code 1 with their message,
        // or an empty message when there is none.
        try {
            permissionHandler.requestPermissions(activity, PermissionListRequest(listOf("storage")),
                object : PermissionManager.PermissionResultCallback {
                    override fun onResultList(result: List<Boolean>?, popupTapAction: PopupTapAction) {
                        // A null list, an empty list or a false first entry all count as refused;
                        // only the first entry is read.
                        if (result?.getOrElse(0) { false } == true) {
                            enqueueDownload(activity, request, listener)
                        } else if (showPopup) {
                        // If the popup leads to a grant, StoragePermissionCallback queues the
                        // download; it does not show the popup again.
                        permissionHandler.showPopup(
                            activity, PermissionPopupInfo(activity.getString(R.string.sp_store_file_permission_hint), listOf("storage")),
                            StoragePermissionCallback(this@DownloadManagerFileDownloader, activity, request, listener)
                        )
                    } else {
                        val error = BridgeResult2.error(2, "No Storage Permission")
                        listener.onResult(error)
                    }
                }

                    override fun onResult(response: PermissionResponse) {
                    }
                })
        } catch (e: Exception) {
            val error = BridgeResult2.error(1, e.message ?: "")
            listener.onResult(error)
        }
    }

    /**
     * Exceptions map to codes by type: IllegalArgumentException, including a rejected file name,
     * gives 3, IllegalStateException gives 2, and any other exception gives 1.
     */
    fun enqueueDownload(context: Context, request: FileDownloadRequest, listener: FileDownloader.DownloadListener) {
        try {
            val uri = Uri.parse(request.url)
            // With no fileName, a url whose path ends in /files/report.pdf is saved as report.pdf.
            val fileName = request.fileName ?: uri.lastPathSegment
            requireInsideDownloads(fileName)
            val title = request.title ?: fileName
            val downloadRequest = DownloadManager.Request(uri)
                .setTitle(title)
                // Pass the WebView's cookies for this URL along with the download
                .addRequestHeader("Cookie", CookieManager.getInstance().getCookie(request.url))
                .setDescription(request.description)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)

            // set up any user specified headers and avoid overriding internal ones like Cookie
            request.headers?.forEach { entry ->
                if (entry.key != "Cookie") {
                    // The key check is exact and case-sensitive, so only a key spelled "Cookie" is
                    // skipped.
                    downloadRequest.addRequestHeader(entry.key, entry.value)
                }
            }
            val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            manager.enqueue(downloadRequest)

            // Success is reported as soon as the request is queued, not when the file finishes
            // downloading.
            val success = BridgeResult2.success()
            listener.onResult(success)
        } catch (e : IllegalArgumentException){
            val error = BridgeResult2.error(3, e?.message ?:"")
            listener.onResult(error)
        } catch (e : IllegalStateException){
            val error = BridgeResult2.error(2, e?.message ?:"")
            listener.onResult(error)
        } catch (e : Exception){
            val error = BridgeResult2.error(1, e?.message ?:"")
            listener.onResult(error)
        }
    }

    /**
     * For "../x.pdf" the canonical target leaves Downloads and lacks the base-plus-separator
     * prefix, so this throws and the caller reports code 3; the separator also stops a sibling
     * folder such as Downloads2 from passing. A null name is not checked.
     */
    private fun requireInsideDownloads(fileName: String?) {
        if (fileName == null) return
        val base = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).canonicalFile
        val target = File(base, fileName).canonicalFile
        if (!target.path.startsWith(base.path + File.separator)) {
            throw IllegalArgumentException("Invalid file name")
        }
    }

}
