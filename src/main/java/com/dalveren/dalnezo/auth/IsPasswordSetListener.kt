package com.dalveren.dalnezo.auth

import com.dalveren.dalnezo.auth.auth.model.param.ICallback
import com.dalveren.dalnezo.auth.auth.model.param.IsPasswordSetResult

/** Hands whether the user has set a PIN to the caller's callback. */
class IsPasswordSetListener(private val callback: ICallback<IsPasswordSetResult>) : ICallback<IsPasswordSetResult> {

    override fun onSuccess(data: IsPasswordSetResult) {
        callback.onSuccess(data)
    }

    override fun onError(errorCode: Int, errorCodeBiz: Int, message: String?, debugMessage: String?) {
        callback.onError(errorCode, errorCodeBiz, message, debugMessage)
    }
}
