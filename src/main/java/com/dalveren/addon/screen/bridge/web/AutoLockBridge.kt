/*
 * Lets a web page switch screen auto-lock: each deviceScreenAutoLock call is passed on the UI
 * thread to the shared ScreenController, which sets or clears keep-screen-on.
 */
package com.dalveren.addon.screen.bridge.web

import android.content.Context
import com.facebook.react.bridge.UiThreadUtil
import com.dalveren.addon.screen.ScreenController
import com.dalveren.addon.screen.proto.AutoLockRequest
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

class AutoLockBridge(context: Context, deviceScreenProvider: ScreenController) : BridgeHandler<AutoLockRequest, Void>(context, AutoLockRequest::class.java, Void::class.java) {

    val provider: ScreenController = deviceScreenProvider

    override fun getModuleName(): String {
        return "deviceScreenAutoLock"
    }

    override fun onBridgeCalled(request: AutoLockRequest) {
        UiThreadUtil.runOnUiThread {
            // The context must still be present and be an Activity, since setAutoLock casts it.
            provider.setAutoLock(contextRef.get()!!, request)
        }
    }
}
