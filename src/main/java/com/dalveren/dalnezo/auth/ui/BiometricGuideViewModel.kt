package com.dalveren.dalnezo.auth.ui

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.dalveren.dalnezo.auth.biometric.BiometricManager
import com.dalveren.dalnezo.auth.biometric.model.bean.BiometricGuideBean
import com.dalveren.dalnezo.auth.biometric.model.bean.BiometricGuideBuilder
import com.dalveren.dalnezo.auth.biometric.model.param.OpenResult
import com.dalveren.dalnezo.common.ui.model.UiEvent
import com.dalveren.dalnezo.common.ui.viewmodel.SppViewModel

class BiometricGuideViewModel(app: Application): SppViewModel(app) {

    val guideLiveData = MutableLiveData<BiometricGuideBean>()

    val openResultLiveData = MutableLiveData<OpenResult>()

    var secureToken: String? = null

    val eventLiveData = MutableLiveData<UiEvent>()

    override fun handleArguments(bundle: Bundle) {
        // secureToken stays null when the bundle has no "key_secure_token" entry.
        secureToken = bundle.getString("key_secure_token")

        // Title and guide content both follow the current biometric type. Setting guideLiveData
        // pushes the bean to the activity's observer.
        val guideBean = BiometricGuideBuilder.create(application, BiometricManager.getBiometricType())
        title = guideBean.title
        guideLiveData.value = guideBean
    }
}
