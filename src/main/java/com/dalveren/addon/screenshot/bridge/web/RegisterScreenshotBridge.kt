package com.dalveren.addon.screenshot.bridge.web

import android.content.Context
import com.dalveren.addon.common.DataResponse
import com.dalveren.addon.screenshot.ScreenshotController
import com.dalveren.addon.screenshot.ScreenshotEvent
import com.dalveren.addon.screenshot.ScreenshotListener
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

/**
 * registerScreenshotDetection: answers at once whether the listener was added (error 1 when not),
 * then sends each screenshot to the page as a ScreenshotEvent under the same call.
 */
class RegisterScreenshotBridge(context: Context, private val provider: ScreenshotController) :
    BridgeHandler<Any, Any>(context, Any::class.java, Any::class.java) {

    override fun getModuleName(): String = "registerScreenshotDetection"

    override fun onBridgeCalled(request: Any?) {
        val promise = webPromise ?: return
        val added = provider.addListener(object : ScreenshotListener {
            override fun onScreenshot(event: ScreenshotEvent) {
                promise.resolve(event)
            }
        })
        promise.resolve(
            if (added) DataResponse.success()
            else DataResponse.error(1, "Error occurred while registering for screenshot")
        )
    }
}
