package com.dalveren.addon.screenshot.bridge.web

import android.content.Context
import com.dalveren.addon.common.DataResponse
import com.dalveren.addon.screenshot.ScreenshotController
import com.dalveren.addon.screenshot.ScreenshotEvent
import com.dalveren.addon.screenshot.ScreenshotListener
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

/**
 * registerScreenshotDetection: answers at once whether the listener was added (error 1 when not),
 * then sends each screenshot to the page as a ScreenshotEvent under the same call until the page
 * unregisters.
 */
class RegisterScreenshotBridge(context: Context, private val provider: ScreenshotController, private val listeners: MutableList<ScreenshotListener>) :
    BridgeHandler<Any, Any>(context, Any::class.java, Any::class.java) {

    override fun getModuleName(): String = "registerScreenshotDetection"

    override fun onBridgeCalled(request: Any?) {
        val promise = webPromise ?: return
        val listener = object : ScreenshotListener {
            override fun onScreenshot(event: ScreenshotEvent) {
                promise.resolve(event)
            }
        }
        val added = provider.addListener(listener)
        if (added) listeners.add(listener)
        promise.resolve(
            if (added) DataResponse.success()
            else DataResponse.error(1, "Error occurred while registering for screenshot")
        )
    }
}
