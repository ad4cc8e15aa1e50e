package com.dalveren.addon.actionsheet.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.actionsheet.DialogFactory
import com.dalveren.addon.actionsheet.proto.ActionSheetRequest
import com.dalveren.addon.actionsheet.proto.ActionSheetResponse
import com.dalveren.addon.common.JsonHelper
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.renreren.login.ui.activity.DispatchRunnable

/**
 * Opens an action sheet for JavaScript; the promise gets the tapped index, -1 on cancel.
 */
@ReactModule(name = RNActionSheetModule.NAME)
class RNActionSheetModule(
    reactContext: ReactApplicationContext,
    @JvmField val provider: DialogFactory
) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = NAME

    @ReactMethod
    fun showActionSheet(params: String?, promise: Promise) {
        val callback = BridgeCallback<ActionSheetResponse>(promise)
        val request = JsonHelper.fromJson(params, ActionSheetRequest::class.java)
        val activity = currentActivity
        if (request == null || request.items.isNullOrEmpty() || activity == null) {
            callback.resolve(ActionSheetResponse(-1))
            return
        }
        UiThreadUtil.runOnUiThread(DispatchRunnable(this, 0, request, promise))
    }

    companion object {
        const val NAME = "GAActionSheet"

        /** Shows the sheet of [request] on the UI thread; the promise gets the tapped index, -1 when the page is gone. */
        @JvmStatic
        fun showActionSheet(module: RNActionSheetModule, index: Int, request: ActionSheetRequest, promise: Promise) {
            val callback = BridgeCallback<ActionSheetResponse>(promise)
            val activity = module.currentActivity
            if (activity == null) {
                callback.resolve(ActionSheetResponse(-1))
                return
            }
            module.provider.createDialog(activity, request, ActionSheetBridgeListener(callback))
        }
    }
}
