package com.dalveren.addon.mediabrowser.bridge.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalveren.addon.mediabrowser.MediaBrowserService
import com.dalveren.addon.mediabrowser.proto.MediaBrowserCallback
import com.dalveren.addon.mediabrowser.proto.MediaBrowserProto
import com.dalveren.addon.mediabrowser.proto.MediaBrowserResponse
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

/**
 * The web page's way into the media browser: the same provider the React module uses.
 */
class MediaBrowserWebModule(context: Context, private val provider: MediaBrowserService) :
    BridgeHandler<MediaBrowserProto, MediaBrowserResponse>(
        context,
        MediaBrowserProto::class.java,
        MediaBrowserResponse::class.java
    ) {

    override fun getModuleName(): String = "startBrowsing"

    override fun onBridgeCalled(request: MediaBrowserProto) {
        val activity = context as? Activity
        if (activity == null) {
            sendResponse(MediaBrowserResponse.error(MediaBrowserResponse.ERROR_NO_ACTIVITY, "No activity"))
            return
        }
        try {
            request.validate()
        } catch (e: IllegalArgumentException) {
            sendResponse(MediaBrowserResponse.error(MediaBrowserResponse.ERROR_INVALID_PARAMS, e.message))
            return
        }
        provider.openBrowser(activity, request, object : MediaBrowserCallback {
            override fun onResponse(response: MediaBrowserResponse) = sendResponse(response)
        })
    }

    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        provider.onActivityResult(requestCode, resultCode, data)
    }
}
