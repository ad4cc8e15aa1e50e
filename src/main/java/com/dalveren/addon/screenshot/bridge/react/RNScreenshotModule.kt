/*
 * Lets a React Native screen start and stop screenshot detection. registerDetection hands the
 * provider a listener that emits SCREENSHOT_EVENT tagged with the caller's reactTag and records it
 * in the helper, and unregisterDetection removes every recorded listener. Both run on the UI
 * thread and resolve the promise with a DataResponse serialized to JSON.
 */
package com.dalveren.addon.screenshot.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.ixtefen.android.appkit.logging.AppLogger
import com.google.gson.JsonObject
import com.dalveren.addon.common.DataResponse
import com.dalveren.addon.screenshot.ScreenshotController
import com.dalveren.addon.screenshot.ScreenshotEvent
import com.dalveren.addon.screenshot.ScreenshotListener
import com.dalveren.navigator.JsonSerializer
import com.dalveren.react.sdk.activity.ReactActivity2
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule

@ReactModule(name = RNScreenshotModule.NAME)
class RNScreenshotModule(private val reactContext: ReactApplicationContext, private val provider: ScreenshotController) : ReactBaseModule<ScreenshotModuleHelper>(reactContext) {

    companion object {
        const val NAME = "GAScreenshotDetector"

        const val PROPERTY_REACT_TAG = "reactTag"
        const val PROPERTY_DATA = "data"
    }

    /**
     * Each helper built here shares this module's provider but keeps its own listener list.
     */
    override fun initHelper(host: ReactActivity2): ScreenshotModuleHelper = ScreenshotModuleHelper(provider)

    override fun getName(): String {
        return NAME
    }

    @ReactMethod
    fun registerDetection(
            reactTag: Int,
            param: String,
            promise: Promise) {
        UiThreadUtil.runOnUiThread {
            // When the tag does not match, the call ends here and the promise is never resolved.
            if (!isMatchingReactTag(reactTag)) {
                return@runOnUiThread
            }
            val listener = object : ScreenshotListener {
                override fun onScreenshot(event: ScreenshotEvent) {
                    // Example payload string: {"reactTag":5,"data":"ScreenshotEvent(code=0,
                    // message=Success)"}.
                    val eventData = JsonObject().apply {
                        addProperty(PROPERTY_REACT_TAG, reactTag)
                        addProperty(PROPERTY_DATA, event.toString())
                    }
                    // Every listener emits the same event name, so JavaScript tells callers apart
                    // by the reactTag field.
                    reactContext
                            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                            .emit("SCREENSHOT_EVENT", eventData.toString())
                    AppLogger.info("[Screenshot] Event received $eventData")
                }
            }
            // helper must already be set, since each helper!! throws when it is null.
            promise.resolve(
                    JsonSerializer.gson.toJson(
                            helper!!.provider.addListener(listener).takeIf { it }?.run {
                                helper!!.listeners.add(listener)
                                DataResponse.success()
                            } ?: DataResponse.error(
                                    1,
                                    "Error occurred while registering for screenshot"
                            )
                    )
            )
        }
    }

    @ReactMethod
    fun unregisterDetection(
            reactTag: Int,
            param: String,
            promise: Promise) {
        UiThreadUtil.runOnUiThread {
            if (!isMatchingReactTag(reactTag)) {
                return@runOnUiThread
            }
            // The host's listeners are removed. The result only reports provider.isRunning(). When
            // it is false, the result is error code 1.
            helper!!.listeners.forEach { helper!!.provider.removeListener(it) }
            // Clearing after removal stops a repeat unregister from removing the same listeners
            // twice.
            helper!!.listeners.clear()
            promise.resolve(
                    JsonSerializer.gson.toJson(
                            if (helper!!.provider.isRunning()) {
                                DataResponse.success()
                            } else DataResponse.error(
                                    1,
                                    "Error occurred while unregistering for screenshot"
                            )
                    )
            )
        }
    }

}
