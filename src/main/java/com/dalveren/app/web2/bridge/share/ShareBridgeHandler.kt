package com.dalveren.app.web2.bridge.share

import android.content.Context
import com.google.gson.JsonObject
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.protocol.sharing.ShareDataResponse
import com.ixtefen.reactpush.util.MainThreadUtil
import com.ixtefen.reactpush.v0.ArgTaskRunnable
import com.dalveren.sharing.model.ShareResult
import java.lang.ref.WeakReference

/**
 * The "share" call of a web page. The share itself is run by the page; its outcome comes back
 * through a [ShareCallback], which tells the page and answers JS.
 */
abstract class ShareBridgeHandler(context: Context) :
    BridgeHandler<JsonObject, ShareDataResponse>(context, JsonObject::class.java, ShareDataResponse::class.java) {

    final override fun getModuleName(): String = "share"

    fun sendResponseToJs(response: ShareDataResponse) {
        sendResponse(response)
    }

    /** The page that started the share, told when it is over. */
    interface SharePage {
        fun onShareCompleted()
    }

    /** Holds page and handler weakly, so a share still running keeps neither alive. */
    class ShareCallback(page: SharePage?, handler: ShareBridgeHandler?) {
        @JvmField val webPageRef: WeakReference<SharePage> = WeakReference(page)
        @JvmField val responseRef: WeakReference<ShareBridgeHandler> = WeakReference(handler)

        /** The result is handed on from the main thread. */
        fun onShareResult(result: ShareResult) {
            MainThreadUtil.runOnMain(ArgTaskRunnable(this, result, 3))
        }
    }
}
