package com.dalveren.app.domain.interactor.biometric

import com.ixtefen.android.appkit.eventbus.EventReceiver
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.network.http.api.ShopeeSgOtherApi
import com.dalveren.app.network.http.data.biometric.BiometricRequest
import com.dalveren.app.util.NetworkEventBus

/**
 * Asks whether biometric log-in is on for the user and posts the answer as
 * "BIOMETRIC_STATUS_RESULT" (true or false; null when the server gave none).
 */
class BiometricStatusInteractor(
    eventBus: NetworkEventBus,
    val api: ShopeeSgOtherApi
) : BaseInteractor(eventBus) {

    var userId: Long = 0

    override fun getTag() = "BiometricStatusInteractor"

    override fun getCategory() = "biometric"

    override fun run() {
        val enabled = try {
            val body = api.getBiometricStatus(BiometricRequest(userId)).execute().body()
            if (body != null && body.isSuccess()) body.enabled else null
        } catch (e: Exception) {
            null
        }
        eventBus.postEvent("BIOMETRIC_STATUS_RESULT", EventReceiver(enabled))
    }
}
