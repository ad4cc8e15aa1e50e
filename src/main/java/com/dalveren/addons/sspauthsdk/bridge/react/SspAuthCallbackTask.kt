/*
 * Runnable that stores a code, a message and a payload, then delivers them to one of four
 * receivers chosen by kind when run, on whatever thread executes it.
 */
package com.dalveren.addons.sspauthsdk.bridge.react

import com.facebook.react.bridge.Promise
import com.dalveren.react.sdk.bridge.modules.ui.mediacontroller.MediaControllerModule
import com.dalveren.dalnezo.util.ResultCallback
import com.ixbevo.network.gateway.api.GatewayCallback
import com.dalnezo.biz.spp.auth.AuthCallback

internal class SspAuthCallbackTask(
    private val callback: Any?,
    private val code: Int,
    private val message: String?,
    private val payload: Any?,
    private val kind: Int
) : Runnable {

    override fun run() {
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            0 -> {
                SSPRNAuthSDKModule.notifyCallback(callback as SSPRNAuthSDKModule, code, message, payload as ResultCallback<*>?)
            }
            1 -> {
                MediaControllerModule.notifyCallback(callback as Promise, payload as MediaControllerModule?, code, message)
            }
            2 -> {
                (callback as GatewayCallback<*>).onError(code, message, payload as String?)
            }
            else -> (callback as AuthCallback<*>?)?.onError(code, message!!, payload as String)
        }
    }


    /**
     * Builds a kind 1 task that keeps the MediaControllerModule in the payload slot, so run passes
     * it back along with the promise.
     */
    constructor(
        promise: Promise,
        module: MediaControllerModule,
        code: Int,
        message: String?
    ) : this(
            promise, code, message, module,
            1

    )

}
