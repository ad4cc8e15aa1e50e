/*
 * Adapts the downloader's DownloadListener to the web bridge, passing each result straight to the
 * bridge's sendResponse.
 */
package com.dalveren.addon.filedownloader.bridge.web

import com.dalveren.addon.common.BaseResponse2
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.filedownloader.FileDownloader

class BridgeResultListener(private val bridge: DownloadFileBridge) : FileDownloader.DownloadListener{
    override fun onResult(result: BridgeResult2<BaseResponse2>) {
        bridge.sendResponse(result)
    }
}
