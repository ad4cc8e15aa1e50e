/*
 * Lets a web page drop its brightness override: each resetBrightness call, which carries no
 * request body, makes the shared ScreenController return the Activity window to the system
 * brightness.
 */
package com.dalveren.addon.screen.bridge.web

import android.app.Activity
import android.content.Context
import com.facebook.react.bridge.UiThreadUtil
import com.dalveren.addon.common.BaseResponse2
import com.dalveren.addon.common.DataResponse
import com.dalveren.addon.screen.ScreenController
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

class ResetBrightnessBridge(context: Context, deviceScreenProvider: ScreenController) : BridgeHandler<Void, DataResponse<BaseResponse2?>>(context, Void::class.java, DataResponse::class.java as Class<DataResponse<BaseResponse2?>>) {
    val provider: ScreenController = deviceScreenProvider

    override fun getModuleName(): String {
        return "resetBrightness"
    }

    override fun onBridgeCalled(req: Void?) {
        UiThreadUtil.runOnUiThread {
            // The context must be an Activity for this cast, and this method produces no response
            // value itself.
            provider.resetScreen(
                    contextRef.get() as Activity
            )
        }
    }
}
