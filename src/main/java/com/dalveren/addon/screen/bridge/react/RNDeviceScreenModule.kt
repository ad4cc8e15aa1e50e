package com.dalveren.addon.screen.bridge.react

import com.dalveren.addon.screen.ScreenController
import com.dalveren.react.sdk.bridge.modules.ui.devicescreen.DeviceScreenModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule

/**
 * The screen add-on's React module (GADeviceScreen): the same actions as its web bridges, each
 * posted on the UI thread (window attributes change there) and answered through the promise.
 */
@ReactModule(name = RNDeviceScreenModule.NAME)
class RNDeviceScreenModule(reactContext: ReactApplicationContext, provider: ScreenController) :
    DeviceScreenModule(reactContext, provider) {

    override fun getName() = NAME

    @ReactMethod
    fun setBrightness(params: String?, promise: Promise) {
        UiThreadUtil.runOnUiThread(DeviceScreenTextRunnable(promise, this, ACTION_SET_BRIGHTNESS, params, 0))
    }

    @ReactMethod
    fun resetBrightness(promise: Promise) {
        UiThreadUtil.runOnUiThread(DeviceScreenRunnable(promise, this, ACTION_RESET_BRIGHTNESS, 0))
    }

    @ReactMethod
    fun setSecureFlag(params: String?, promise: Promise) {
        UiThreadUtil.runOnUiThread(DeviceScreenTextRunnable(promise, this, ACTION_SET_SECURE_FLAG, params, 0))
    }

    @ReactMethod
    fun deviceScreenAutoLock(params: String?, promise: Promise) {
        UiThreadUtil.runOnUiThread(DeviceScreenTextRunnable(promise, this, ACTION_SET_AUTO_LOCK, params, 0))
    }

    companion object {
        const val NAME = "GADeviceScreen"

        @JvmStatic
        fun runScreenAction(promise: Promise, module: RNDeviceScreenModule, action: Int) {
            runDeviceScreenAction(promise, module, action)
        }

        @JvmStatic
        fun runScreenActionWithParams(promise: Promise, module: RNDeviceScreenModule, action: Int, params: String?) {
            runDeviceScreenActionWithParams(promise, module, action, params)
        }
    }
}
