package com.dalveren.addon.clipboard.bridge.web

import android.content.Context
import com.dalveren.addon.clipboard.ClipboardProvider
import com.dalveren.addon.clipboard.proto.CopyTextRequest
import com.dalveren.addon.common.BaseResponse2
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

/**
 * Copies text from a web page to the clipboard.
 */
@Suppress("UNCHECKED_CAST")
class ClipboardWebModule(context: Context, private val provider: ClipboardProvider) :
    BridgeHandler<CopyTextRequest, BridgeResult2<BaseResponse2>>(
        context,
        CopyTextRequest::class.java,
        BridgeResult2::class.java as Class<BridgeResult2<BaseResponse2>>
    ) {

    override fun getModuleName(): String = "copyTextToClipboard"

    override fun onBridgeCalled(request: CopyTextRequest?) {
        val text = request?.text
        if (text == null) {
            sendResponse(BridgeResult2.error("text is required"))
            return
        }
        sendResponse(if (provider.copyToClipboard(text, request.showToast)) BridgeResult2.success() else BridgeResult2.error())
    }
}
