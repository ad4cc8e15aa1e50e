package com.dalveren.react.sdk.bridge.modules.ui.mediacontroller

import com.dalveren.dalnezo.auth.password.core.GatewayErrorTask
import com.ixbevo.network.gateway.api.GatewayCallback

/** Posted to the main thread: the forgot-PIN start's failure reaches its gateway callback (PostingInitForForgettingPinCallback). */
class InitForForgettingPinErrorRunnable(callback: GatewayCallback<*>?, code: Int, message: String?, data: String?) : GatewayErrorTask(callback, code, message, data)
