package com.dalveren.addon.screenshot.bridge.web

import android.content.Context
import com.dalveren.addon.common.DataResponse
import com.dalveren.addon.screenshot.ScreenshotController
import com.dalveren.addon.screenshot.ScreenshotListener
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

/**
 * unregisterScreenshotDetection: removes the listeners the page registered, then answers as the
 * React module does, with success while the detector is running and error 1 otherwise.
 */
class UnregisterScreenshotBridge(context: Context, private val provider: ScreenshotController, private val listeners: MutableList<ScreenshotListener>) :
    BridgeHandler<Any, Any>(context, Any::class.java, Any::class.java) {

    override fun getModuleName(): String = "unregisterScreenshotDetection"

    override fun onBridgeCalled(request: Any?) {
        listeners.forEach { provider.removeListener(it) }
        listeners.clear()
        webPromise?.resolve(
            if (provider.isRunning) DataResponse.success()
            else DataResponse.error(1, "Error occurred while unregistering for screenshot")
        )
    }
}
