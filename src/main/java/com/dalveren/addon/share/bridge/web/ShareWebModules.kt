package com.dalveren.addon.share.bridge.web

import android.app.Activity
import android.content.Context
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.share.ShareCallbacks
import com.dalveren.addon.share.proto.SharingDataMessage
import com.dalveren.addon.share.proto.ShowSharingPanelMessage
import com.dalveren.addon.share.proto.ShowSharingPanelResult
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

/**
 * Shares a web page's data to the app it names through the app's [ShareCallbacks]; the page gets
 * the share's code and message.
 */
@Suppress("UNCHECKED_CAST")
class ShareDataWebModule(context: Context, private val callbacks: ShareCallbacks) :
    BridgeHandler<SharingDataMessage, BridgeResult2<Nothing>>(
        context, SharingDataMessage::class.java, BridgeResult2::class.java as Class<BridgeResult2<Nothing>>
    ) {

    override fun getModuleName(): String = "shareData"

    override fun onBridgeCalled(request: SharingDataMessage?) {
        val activity = context as? Activity
        if (activity == null || request == null) {
            sendResponse(BridgeResult2.error(if (activity == null) "no activity" else "invalid request"))
            return
        }
        callbacks.share(activity, request) { error -> sendResponse(BridgeResult2.error(error.errorCode, error.errorMessage ?: "")) }
    }
}

/** Shows the sharing panel a web page describes; the page gets the app picked, or none. */
@Suppress("UNCHECKED_CAST")
class ShowSharingPanelWebModule(context: Context, private val callbacks: ShareCallbacks) :
    BridgeHandler<ShowSharingPanelMessage, BridgeResult2<ShowSharingPanelResult>>(
        context, ShowSharingPanelMessage::class.java,
        BridgeResult2::class.java as Class<BridgeResult2<ShowSharingPanelResult>>
    ) {

    override fun getModuleName(): String = "showSharingPanel"

    override fun onBridgeCalled(request: ShowSharingPanelMessage?) {
        val activity = context as? Activity
        if (activity == null || request == null) {
            sendResponse(BridgeResult2.error(if (activity == null) "no activity" else "invalid request"))
            return
        }
        callbacks.showShareSheet(activity, request) { result -> sendResponse(BridgeResult2.success(result)) }
    }
}
