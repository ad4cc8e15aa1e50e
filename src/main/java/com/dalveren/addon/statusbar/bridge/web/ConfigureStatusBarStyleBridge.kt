/*
 * Receives a status bar style request from the web bridge and applies it through the injected
 * StatusBarProvider on the UI thread. It acts only when the handler's context is an Activity and
 * the request carries a style.
 */
package com.dalveren.addon.statusbar.bridge.web

import android.app.Activity
import android.content.Context
import com.facebook.react.bridge.UiThreadUtil
import com.dalveren.addon.common.BridgeResult
import com.dalveren.addon.common.EmptyResponse
import com.dalveren.addon.statusbar.StatusBarProvider
import com.dalveren.addon.statusbar.proto.StatusBarStyleRequest
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

/**
 * The unchecked cast is needed because the generic BridgeResult<EmptyResponse> type has no class
 * literal of its own, so the raw BridgeResult class is cast to it.
 */
@Suppress("UNCHECKED_CAST")
class ConfigureStatusBarStyleBridge(context: Context, private val provider: StatusBarProvider) :
    BridgeHandler<StatusBarStyleRequest, BridgeResult<EmptyResponse>>(
        context,
        StatusBarStyleRequest::class.java,
        BridgeResult::class.java as Class<BridgeResult<EmptyResponse>>
    ) {
    override fun getModuleName(): String = "configureStatusBarStyle"

    override fun onBridgeCalled(param: StatusBarStyleRequest?) {
        val context = context

        // A null request, a null style or a non-Activity context leads to no provider call.
        if (context is Activity && param?.style != null) {
            UiThreadUtil.runOnUiThread {
                provider.configureStatusBarStyle(context, param)
            }
        }
    }
}
