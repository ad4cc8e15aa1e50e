/*
 * Runnable that reports an error to one of three receivers chosen by kind. The private primary
 * constructor is reached only through three secondary constructors, and each one fixes the kind
 * and the argument types. Kinds 0 and 1 hand off to module statics. The remaining case logs the
 * error, clears the gateway token and then notifies an AuthListener.
 */
package com.dalveren.addons.sspauthsdk.bridge.react

import com.facebook.react.bridge.Promise
import com.dalveren.react.sdk.bridge.modules.ui.mediacontroller.MediaControllerModule
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.dalnezo.util.ResultCallback
import com.ixbevo.network.gateway.token.GatewayTokenManager
import com.dalnezo.biz.spp.auth.AuthListener

internal class SspAuthErrorTask private constructor(
        private val payload: Any?,
        private val code: Int,
        private val message: String?,
        private val callback: Any?,
        private val kind: Int
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                SSPRNAuthSDKModule.notifyError(payload as SSPRNAuthSDKModule, code, message, callback as ResultCallback<*>?)
            }
            1 -> {
                MediaControllerModule.notifyError(payload as Promise, callback as MediaControllerModule?, code, message)
            }
            else -> {
                // The third constructor passes kind 2, which lands in this branch because no
                // branch names 2. The token is cleared even when the listener is null. A null
                // message reaches the listener as an empty string.
                val errorData = payload as String
                SdkUtil.logInfoPrefixedSecond("SpaLoginCore", "[logout] onError: $code $message $errorData")
                SdkUtil.logInfoPrefixedSecond("SpaLoginCore", "[logout] onError also need clear token!")
                GatewayTokenManager.Companion.getInstance().clearToken()
                (callback as AuthListener?)?.onError(code, message ?: "")
            }
        }
    }

    constructor(
        module: SSPRNAuthSDKModule,
        code: Int,
        message: String?,
        callback: ResultCallback<*>?
    ) : this(
        module,
        code,
        message,
        callback,
        0
    )

    constructor(
        promise: Promise,
        module: MediaControllerModule,
        code: Int,
        message: String?
    ) : this(
            promise,
            code,
            message,
            module,
            1
    )


    /**
     * Stores errorData in the payload slot and the listener in the callback slot, matching the
     * casts in the else branch.
     */
    constructor(
        code: Int,
        message: String?,
        errorData: String,
        callback: AuthListener?,
    ) : this(
        errorData,
        code,
        message,
        callback,
        2
    )
}
