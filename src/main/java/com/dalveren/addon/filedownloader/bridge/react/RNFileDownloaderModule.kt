package com.dalveren.addon.filedownloader.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.renreren.login.ui.activity.LoginResultCallback
import com.dalveren.addon.common.BaseResponse2
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.common.JsonHelper
import com.dalveren.addon.filedownloader.FileDownloader
import com.dalveren.addon.filedownloader.impl.DownloadManagerFileDownloader
import com.dalveren.addon.filedownloader.proto.FileDownloadRequest
import com.dalveren.addon.permissions.PermissionAddon
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback

/**
 * React Native's file download, with the same rules as the web bridge's downloadFile: a request
 * without url answers error 3, and the download runs through the system download manager after
 * the storage permission.
 */
@ReactModule(name = RNFileDownloaderModule.NAME)
class RNFileDownloaderModule(
    reactContext: ReactApplicationContext,
    private val factory: FileDownloader.Factory
) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = NAME

    @ReactMethod
    fun downloadFile(request: String?, promise: Promise) {
        val callback = BridgeCallback<BridgeResult2<BaseResponse2>>(promise)
        val param = try {
            JsonHelper.gson.fromJson(request, FileDownloadRequest::class.java)
        } catch (e: Exception) {
            null
        }
        if (param?.url == null) {
            callback.resolve(BridgeResult2.error(3, "Url is required"))
            return
        }
        val activity = currentActivity
        if (activity == null) {
            callback.resolve(BridgeResult2.error(1, "No activity"))
            return
        }
        // The factory carries the permissions add-on, as for the web bridge.
        val permissionAddon = (factory as LoginResultCallback).target as PermissionAddon
        DownloadManagerFileDownloader(permissionAddon.createPermissionManager(activity))
            .requestAndDownload(activity, param, true, object : FileDownloader.DownloadListener {
                override fun onResult(result: BridgeResult2<BaseResponse2>) {
                    callback.resolve(result)
                }
            })
    }

    companion object {
        const val NAME = "GAFileDownloader"
    }
}
