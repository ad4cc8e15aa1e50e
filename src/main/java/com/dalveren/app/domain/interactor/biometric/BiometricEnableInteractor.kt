package com.dalveren.app.domain.interactor.biometric

import com.ixtefen.android.appkit.eventbus.EventReceiver
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.network.http.api.ShopeeSgOtherApi
import com.dalveren.app.network.http.data.biometric.BiometricRequest
import com.dalveren.app.network.http.data.biometric.BiometricResponse
import com.dalveren.app.ui.auth2.biometric.BiometricResult
import com.dalveren.app.util.NetworkEventBus
import retrofit2.Call

/**
 * Sends the public key of the key pair made after a biometric check, turning biometric log-in on
 * for the user. The outcome is posted as "BIOMETRIC_ENABLE_RESULT" (a BiometricResult; a failure
 * carries the server's error, or -10000 when no answer came).
 */
class BiometricEnableInteractor(
    eventBus: NetworkEventBus,
    val api: ShopeeSgOtherApi
) : BaseInteractor(eventBus) {

    var userId: Long = 0

    var publicKeyPem: String? = null

    override fun getTag() = "BiometricEnableInteractor"

    override fun getCategory() = "biometric"

    override fun run() {
        val result = try {
            api.enableBiometric(BiometricRequest(userId, publicKey = publicKeyPem)).executeForResult()
        } catch (e: Exception) {
            BiometricResult.Failure(-10000)
        }
        eventBus.postEvent("BIOMETRIC_ENABLE_RESULT", EventReceiver(result))
    }
}

/** Runs the call: Success, or a Failure with the server's error (-10000 when no answer came). */
internal fun Call<BiometricResponse>.executeForResult(): BiometricResult {
    val response = execute()
    val body = response.body()
    return if (response.isSuccessful && body != null && body.isSuccess()) {
        BiometricResult.Success
    } else {
        BiometricResult.Failure(body?.error ?: -10000)
    }
}
