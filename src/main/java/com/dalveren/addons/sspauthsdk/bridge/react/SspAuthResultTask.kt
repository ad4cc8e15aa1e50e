/*
 * Runnable that delivers a stored code, message and payload to one of four receivers chosen by
 * kind. It has the same dispatch shape as SspAuthCallbackTask, but kinds 0 and 1 call
 * notifyResult.
 */
package com.dalveren.addons.sspauthsdk.bridge.react

import com.facebook.react.bridge.Promise
import com.dalveren.react.sdk.bridge.modules.ui.mediacontroller.MediaControllerModule
import com.dalveren.dalnezo.util.ResultCallback
import com.ixbevo.network.gateway.api.GatewayCallback
import com.dalnezo.biz.spp.auth.AuthCallback

internal class SspAuthResultTask(
    private val target: Any?,
    private val code: Int,
    private val message: String?,
    private val payload: Any?,
    private val kind: Int
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Kinds 2 and above call onError. Any kind other than 0, 1 or 2 needs a non-null message
        // and a non-null String payload, or run throws.
        if (kind == 0) {
            SSPRNAuthSDKModule.notifyResult(target as SSPRNAuthSDKModule, code, message, payload as ResultCallback<*>?)
        } else if (kind == 1) {
            MediaControllerModule.notifyResult(target as Promise, payload as MediaControllerModule?, code, message)
        } else if (kind == 2) {
            (target as GatewayCallback<*>).onError(code, message, payload as String?)
        } else {
            (target as AuthCallback<*>?)?.onError(code, message!!, payload as String)
        }
    }

    constructor(
        promise: Promise,
        promisePayload: MediaControllerModule,
        code: Int,
        message: String?
    ) : this(
            promise, code, message, promisePayload,
            1
    )
}
