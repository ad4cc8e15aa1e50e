package com.dalveren.dalnezo.auth.ui

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.dalveren.dalnezo.auth.auth.model.param.ICallback
import com.dalveren.dalnezo.auth.biometric.BiometricManager
import com.dalveren.dalnezo.auth.biometric.model.bean.BiometricGuideBean
import com.dalveren.dalnezo.auth.biometric.model.bean.BiometricGuideBuilder
import com.dalveren.dalnezo.auth.biometric.model.bean.BiometricOpenInfo
import com.dalveren.dalnezo.auth.biometric.model.param.OpenResult
import com.dalveren.dalnezo.common.ui.model.ErrorInfo
import com.dalveren.dalnezo.common.ui.viewmodel.SppViewModel

class BiometricGuideViewModel(app: Application): SppViewModel(app) {

    val guideLiveData = MutableLiveData<BiometricGuideBean>()

    val openResultLiveData = MutableLiveData<OpenResult>()

    var secureToken: String? = null

    val eventLiveData = MutableLiveData<ErrorInfo>()

    override fun handleArguments(bundle: Bundle) {
        // secureToken stays null when the bundle has no "key_secure_token" entry.
        secureToken = bundle.getString("key_secure_token")

        // Title and guide content both follow the current biometric type. Setting guideLiveData
        // pushes the bean to the activity's observer.
        val guideBean = BiometricGuideBuilder.create(getApplication(), BiometricManager.Holder.INSTANCE.getBiometricType())
        setTitle(guideBean.title)
        guideLiveData.value = guideBean
    }

    /**
     * Opens biometric payment with the secure token of the PIN check that led here. A failure is
     * posted as the guide's event: a user cancel (7) shows nothing, no enrolled biometrics (11),
     * lockout (12) and a failed attempt (16) each get their dialog, any other code a toast.
     */
    fun openBiometric(activity: Activity) {
        val openInfo = BiometricOpenInfo()
        openInfo.secureToken = secureToken
        BiometricManager.Holder.INSTANCE.openBiometric(activity, openInfo, object : ICallback<OpenResult> {
            override fun onSuccess(data: OpenResult?) {
                openResultLiveData.value = data ?: OpenResult()
            }

            override fun onError(errorCode: Int, errorCodeBiz: Int, message: String?, debugMessage: String?) {
                val code = when (errorCode) {
                    90008 -> 7
                    90005 -> 11
                    90010, 90012 -> 12
                    90007 -> 16
                    else -> errorCode
                }
                eventLiveData.value = ErrorInfo(code, message)
            }
        })
    }
}
