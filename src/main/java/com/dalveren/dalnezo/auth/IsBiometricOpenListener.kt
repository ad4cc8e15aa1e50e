package com.dalveren.dalnezo.auth

import com.dalveren.dalnezo.auth.auth.model.param.ICallback
import com.dalveren.dalnezo.auth.biometric.model.bean.IsOpenedResult

/** Hands whether biometric payment is open (locally and on the server) to the caller's callback. */
class IsBiometricOpenListener(private val callback: ICallback<IsOpenedResult>) : ICallback<IsOpenedResult> {

    override fun onSuccess(data: IsOpenedResult) {
        callback.onSuccess(data)
    }

    override fun onError(errorCode: Int, errorCodeBiz: Int, message: String?, debugMessage: String?) {
        callback.onError(errorCode, errorCodeBiz, message, debugMessage)
    }
}
