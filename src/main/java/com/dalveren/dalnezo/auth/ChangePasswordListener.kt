package com.dalveren.dalnezo.auth

import android.app.Activity
import com.dalveren.dalnezo.auth.auth.model.param.ChangePasswordResult
import com.dalveren.dalnezo.auth.auth.model.param.ICallback
import com.dalveren.dalnezo.auth.password.PasswordCallback
import com.dalveren.dalnezo.auth.password.PasswordManager
import com.dalveren.dalnezo.auth.password.model.param.SetPinResponse
import com.dalveren.dalnezo.auth.password.model.param.changePinPreCheckResponse
import com.dalveren.dalnezo.auth.password.model.type.SetupPswType

/**
 * Receives the pre-check of a PIN change: when it passes, the change-PIN screens open and their
 * end is reported as [ChangePasswordResult]; a failed pre-check goes to the callback as it came.
 */
class ChangePasswordListener(
    private val activity: Activity,
    private val callback: ICallback<Any?>
) : PasswordCallback<changePinPreCheckResponse> {

    override fun onSuccess(result: changePinPreCheckResponse) {
        PasswordManager.Holder.INSTANCE.updatePassword(
            activity, SetupPswType.CHANGE, null, null, null,
            object : ICallback<SetPinResponse> {
                override fun onSuccess(data: SetPinResponse) {
                    callback.onSuccess(ChangePasswordResult())
                }

                override fun onError(errorCode: Int, errorCodeBiz: Int, message: String?, debugMessage: String?) {
                    callback.onError(errorCode, errorCodeBiz, message, debugMessage)
                }
            })
    }

    override fun onError(errorCode: Int, remoteErrorCode: Int, message: String?, requestId: String?) {
        callback.onError(errorCode, remoteErrorCode, message, requestId)
    }
}
