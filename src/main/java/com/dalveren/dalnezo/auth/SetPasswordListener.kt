package com.dalveren.dalnezo.auth

import android.app.Activity
import com.dalveren.dalnezo.auth.auth.model.param.ICallback
import com.dalveren.dalnezo.auth.auth.model.param.IsPasswordSetResult
import com.dalveren.dalnezo.auth.password.PasswordManager
import com.dalveren.dalnezo.auth.password.model.param.SetPasswordResult
import com.dalveren.dalnezo.auth.password.model.param.SetPinResponse
import com.dalveren.dalnezo.auth.password.model.type.PasswordErrorCode
import com.dalveren.dalnezo.auth.password.model.type.SetupPswType

/**
 * Gets the user's auth-method status before setting a PIN: a user who already has a PIN gets
 * [PasswordErrorCode.ERROR_PIN_EXIST]; otherwise the set-PIN screens open with [params] (the
 * caller's JSON of request param and tracking data), and their secure token comes back as the
 * result.
 */
class SetPasswordListener(
    private val callback: ICallback<SetPasswordResult>,
    private val activity: Activity,
    private val params: String?
) : ICallback<IsPasswordSetResult> {

    override fun onSuccess(result: IsPasswordSetResult) {
        if (result.isSet) {
            callback.onError(PasswordErrorCode.ERROR_PIN_EXIST, 0, "pin already set", "pin already set")
            return
        }
        PasswordManager.Holder.INSTANCE.updatePassword(
            activity, SetupPswType.SET, null, null, params,
            object : ICallback<SetPinResponse> {
                override fun onSuccess(data: SetPinResponse) {
                    val setResult = SetPasswordResult()
                    setResult.secureToken = data.secureToken
                    callback.onSuccess(setResult)
                }

                override fun onError(errorCode: Int, errorCodeBiz: Int, message: String?, debugMessage: String?) {
                    callback.onError(errorCode, errorCodeBiz, message, debugMessage)
                }
            })
    }

    override fun onError(errorCode: Int, errorCodeBiz: Int, message: String?, debugMessage: String?) {
        callback.onError(errorCode, errorCodeBiz, message, debugMessage)
    }
}
