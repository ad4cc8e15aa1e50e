package com.dalveren.react.sdk.bridge.modules.ui.devicescreen

import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.common.JsonHelper
import com.dalveren.addon.screen.ScreenController
import com.dalveren.addon.screen.proto.AutoLockRequest
import com.dalveren.addon.screen.proto.BrightnessRequest
import com.dalveren.addon.screen.proto.SetSecureFlagRequest
import com.dalveren.navigator.JsonSerializer
import com.dalveren.react.sdk.activity.ReactActivity2
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule
import com.dalveren.react.sdk.bridge.modules.base.ReactModuleHelper
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext

/**
 * The SDK's device-screen module: runs a screen action of its controller on the current activity
 * (posted on the UI thread through DeviceScreenRunnable / DeviceScreenTextRunnable) and answers the
 * page with a BridgeResult2: success, or an error with the reason (no activity, a bad request, a
 * brightness out of range).
 */
abstract class DeviceScreenModule(
    reactContext: ReactApplicationContext,
    @JvmField val provider: ScreenController
) : ReactBaseModule<ReactModuleHelper>(reactContext) {

    override fun initHelper(host: ReactActivity2?) = ReactModuleHelper()

    companion object {
        /** Actions without a request. */
        const val ACTION_RESET_BRIGHTNESS = 0

        /** Actions whose request is the JSON text handed on. */
        const val ACTION_SET_BRIGHTNESS = 1
        const val ACTION_SET_SECURE_FLAG = 2
        const val ACTION_SET_AUTO_LOCK = 3

        @JvmStatic
        fun runDeviceScreenAction(promise: Promise, module: DeviceScreenModule, action: Int) {
            runDeviceScreenActionWithParams(promise, module, action, null)
        }

        @JvmStatic
        fun runDeviceScreenActionWithParams(promise: Promise, module: DeviceScreenModule, action: Int, params: String?) {
            val result = try {
                val activity = module.currentActivity
                if (activity == null) {
                    BridgeResult2.error("no activity")
                } else {
                    when (action) {
                        ACTION_RESET_BRIGHTNESS -> module.provider.resetScreen(activity)
                        ACTION_SET_BRIGHTNESS -> module.provider.setBrightness(activity, JsonHelper.fromJson(params, BrightnessRequest::class.java) ?: throw IllegalArgumentException("invalid request"))
                        ACTION_SET_SECURE_FLAG -> module.provider.setSecureFlag(activity, JsonHelper.fromJson(params, SetSecureFlagRequest::class.java) ?: throw IllegalArgumentException("invalid request"))
                        ACTION_SET_AUTO_LOCK -> module.provider.setAutoLock(activity, JsonHelper.fromJson(params, AutoLockRequest::class.java) ?: throw IllegalArgumentException("invalid request"))
                        else -> throw IllegalArgumentException("unknown screen action $action")
                    }
                    BridgeResult2.success()
                }
            } catch (e: Exception) {
                BridgeResult2.error(e.message ?: e.toString())
            }
            promise.resolve(JsonSerializer.toJson(result))
        }
    }
}
