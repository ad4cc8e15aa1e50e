/*
 * Lets a web page set screen brightness: the parsed BrightnessRequest is passed on the UI thread
 * to the shared ScreenController, which applies it as an override on the Activity window.
 */
package com.dalveren.addon.screen.bridge.web

import android.app.Activity
import android.content.Context
import com.facebook.react.bridge.UiThreadUtil
import com.dalveren.addon.common.BaseResponse2
import com.dalveren.addon.common.DataResponse
import com.dalveren.addon.screen.ScreenController
import com.dalveren.addon.screen.proto.BrightnessRequest
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

class SetBrightnessBridge(context: Context, deviceScreenProvider: ScreenController) : BridgeHandler<BrightnessRequest, DataResponse<BaseResponse2?>>(context, BrightnessRequest::class.java, DataResponse::class.java as Class<DataResponse<BaseResponse2?>>) {
    val provider: ScreenController = deviceScreenProvider

    override fun getModuleName(): String {
        return "setBrightness"
    }

    override fun onBridgeCalled(request: BrightnessRequest) {
        UiThreadUtil.runOnUiThread {
            // A value outside 0..1 makes setBrightness throw IllegalArgumentException on the UI
            // thread, and the context must be an Activity.
            provider.setBrightness(contextRef.get() as Activity, request)
        }
    }
}
