package com.dalveren.addon.filedownloader.bridge.web

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.webkit.WebView
import com.dalveren.addon.common.BaseResponse2
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.filedownloader.FileDownloader
import com.dalveren.addon.filedownloader.impl.DownloadManagerFileDownloader
import com.dalveren.addon.filedownloader.impl.StoragePermissionCallback
import com.dalveren.addon.filedownloader.proto.FileDownloadRequest
import com.dalveren.addon.permissions.AdapterToggle
import com.dalveren.addon.permissions.PermissionAction
import com.dalveren.addon.permissions.PermissionManager
import com.dalveren.addon.permissions.proto.PermissionListRequest
import com.dalveren.addon.permissions.proto.PermissionPopupInfo
import com.dalveren.addon.permissions.proto.PopupTapAction
import com.dalveren.web.sdk.bridge.internal.RecordingBridgeCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DownloadFileBridgeTest {

    /** Answers every request with [granted]; the settings popup answers with [grantedInSettings]. */
    private class Permissions(val granted: Boolean, val grantedInSettings: Boolean) : PermissionManager {
        val asked = mutableListOf<List<String>>()
        val popups = mutableListOf<String?>()

        override fun requestPermissions(context: Context, request: PermissionListRequest, callback: PermissionManager.PermissionResultCallback?) {
            asked += request.permissionList
            callback?.onResultList(listOf(granted), PopupTapAction.NONE)
        }

        override fun showPopup(activity: Activity, popupInfo: PermissionPopupInfo, callback: PermissionManager.PermissionResultCallback) {
            popups += popupInfo.popupText
            callback.onResultList(listOf(grantedInSettings), PopupTapAction.SETTINGS)
        }

        override fun getFactory(): AdapterToggle = throw UnsupportedOperationException()
        override fun create(context: Context) = Unit
        override fun onRequestPermissionsResult(activity: Activity, requestCode: Int, grantResults: IntArray) = Unit
        override fun checkPermission(permission: String?): PermissionAction? = null
    }

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun bridge(permissions: Permissions): Pair<DownloadFileBridge, RecordingBridgeCallback> {
        val page = RecordingBridgeCallback()
        val bridge = DownloadFileBridge(activity, DownloadManagerFileDownloader(permissions))
        bridge.onAttachView(WebView(activity), page)
        return bridge to page
    }

    private fun enqueued() = shadowOf(activity.getSystemService(DownloadManager::class.java)).requestCount

    @Test
    fun downloadsIntoDownloadsOnlyWithAUrlAndASafeName() {
        val (bridge, page) = bridge(Permissions(granted = false, grantedInSettings = false))

        bridge.onBridgeCalled("1", FileDownloadRequest(url = "https://files.example/a.pdf", fileName = "a.pdf"))
        bridge.onBridgeCalled("2", FileDownloadRequest(fileName = "a.pdf"))
        bridge.onBridgeCalled("3", FileDownloadRequest(url = "https://files.example/a.pdf", fileName = "../../a.pdf"))

        assertEquals(1, enqueued())
        assertTrue(page.awaitJson(1), page.awaitJson(1).contains("\"error\":0"))
        assertTrue(page.awaitJson(2), page.awaitJson(2).contains("\"error\":3,\"errorMessage\":\"Url is required\""))
        assertTrue(page.awaitJson(3), page.awaitJson(3).contains("Invalid file name"))
    }

    @Test
    fun settingsPopupAnswerDecidesTheDownload() {
        val downloader = DownloadManagerFileDownloader(Permissions(granted = false, grantedInSettings = false))
        val answers = mutableListOf<String>()
        val listener = object : FileDownloader.DownloadListener {
            override fun onResult(result: BridgeResult2<BaseResponse2>) {
                answers += "${result.code} ${result.message}"
            }
        }
        val request = FileDownloadRequest(url = "https://files.example/b.pdf")

        StoragePermissionCallback(downloader, activity, request, listener).onResultList(listOf(false), PopupTapAction.SETTINGS)
        assertEquals(0, enqueued())
        StoragePermissionCallback(downloader, activity, request, listener).onResultList(listOf(true), PopupTapAction.SETTINGS)

        assertEquals(1, enqueued())
        assertEquals(listOf("2 No Storage Permission", "0 "), answers)
    }
}
