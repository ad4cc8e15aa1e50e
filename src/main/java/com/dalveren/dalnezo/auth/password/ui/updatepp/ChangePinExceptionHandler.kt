package com.dalveren.dalnezo.auth.password.ui.updatepp

import com.dalveren.dalnezo.auth.auth.model.param.ICallback
import com.dalveren.dalnezo.auth.password.PasswordManager

/**
 * Result of the exception page opened from the PIN screens: an error there ends the set-PIN flow,
 * so the waiting set-PIN caller gets it and is released.
 */
class ChangePinExceptionHandler : ICallback<Any?> {

    override fun onSuccess(data: Any?) = Unit

    override fun onError(errorCode: Int, errorCodeBiz: Int, message: String?, debugMessage: String?) {
        val manager = PasswordManager.Holder.INSTANCE
        val callback = manager.setPinCallback ?: return
        manager.setPinCallback = null
        callback.onError(errorCode, errorCodeBiz, message, debugMessage)
    }
}
