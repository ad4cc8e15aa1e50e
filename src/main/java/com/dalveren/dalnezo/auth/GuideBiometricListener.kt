package com.dalveren.dalnezo.auth

import android.app.Activity
import com.dalveren.dalnezo.auth.auth.model.param.BiometricGuideInfo
import com.dalveren.dalnezo.auth.auth.model.param.ICallback
import com.dalveren.dalnezo.auth.auth.model.param.IsPasswordSetResult
import com.dalveren.dalnezo.auth.biometric.BiometricManager
import com.dalveren.dalnezo.auth.biometric.model.param.GuideResult
import com.dalveren.dalnezo.auth.password.model.type.PasswordErrorCode

/**
 * Gets the user's auth-method status before the biometric guide: biometric payment needs a PIN,
 * so a user without one gets [PasswordErrorCode.ERROR_PIN_NOT_SET]; otherwise the guide screen
 * opens with the caller's secure token and its outcome comes back as [GuideResult].
 */
class GuideBiometricListener(
    private val callback: ICallback<GuideResult>,
    private val info: BiometricGuideInfo,
    private val activity: Activity
) : ICallback<IsPasswordSetResult> {

    override fun onSuccess(result: IsPasswordSetResult) {
        if (!result.isSet) {
            callback.onError(PasswordErrorCode.ERROR_PIN_NOT_SET, 0, "pin not set", "pin not set")
            return
        }
        BiometricManager.Holder.INSTANCE.openGuide(activity, info.secureToken, object : ICallback<Void> {
            override fun onSuccess(data: Void?) {
                val guideResult = GuideResult()
                guideResult.isOpened = true
                callback.onSuccess(guideResult)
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
