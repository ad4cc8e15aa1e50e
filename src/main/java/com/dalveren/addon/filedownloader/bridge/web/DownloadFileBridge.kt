/*
 * Web bridge handler that turns a parsed FileDownloadRequest into a download, answering the page
 * with error code 3 when the url is missing or else through a BridgeResultListener.
 */
package com.dalveren.addon.filedownloader.bridge.web

import android.app.Activity
import android.content.Context
import com.dalveren.addon.common.BaseResponse2
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.filedownloader.FileDownloader
import com.dalveren.addon.filedownloader.impl.DownloadManagerFileDownloader
import com.dalveren.addon.filedownloader.proto.FileDownloadRequest
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

class DownloadFileBridge(context: Context, provider: FileDownloader) :
    BridgeHandler<FileDownloadRequest, BridgeResult2<BaseResponse2>>(
        context,
        FileDownloadRequest::class.java,
        (BridgeResult2::class.java) as Class<BridgeResult2<BaseResponse2>>) {
    private val downloader = provider

    override fun getModuleName(): String {
        return "downloadFile"
    }

    /**
     * The context must be an Activity, otherwise the call returns without sending any response;
     * showPopup is true, so a refused storage permission first brings up the explanatory popup.
     */
    override fun onBridgeCalled(param: FileDownloadRequest?) {
        if (param?.url == null) {
            sendResponse(BridgeResult2.error(3, "Url is required"))
        } else {
            (downloader as DownloadManagerFileDownloader).requestAndDownload(context as? Activity ?: return, param, true, BridgeResultListener(this@DownloadFileBridge))
        }
    }

}
