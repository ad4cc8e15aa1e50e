package com.dalveren.app.domain.interactor.biometric

import android.util.Base64
import com.ixtefen.android.appkit.eventbus.EventReceiver
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.network.http.api.ShopeeSgOtherApi
import com.dalveren.app.network.http.data.biometric.BiometricRequest
import com.dalveren.app.ui.auth2.biometric.BiometricResult
import com.dalveren.app.util.NetworkEventBus
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.PKCS8EncodedKeySpec

/**
 * Proves that this device holds the user's private key: "userId:timestamp" is signed
 * (SHA256withRSA) with the key that the biometric check decrypted, and sent with the mode (1 turns
 * biometric log-in off). The outcome is posted as "BIOMETRIC_VERIFY_RESULT" (a BiometricResult;
 * -10000 when the key is missing or unusable or no answer came).
 */
class BiometricVerifyInteractor(
    eventBus: NetworkEventBus,
    val api: ShopeeSgOtherApi
) : BaseInteractor(eventBus) {

    var userId: Long = 0

    var mode: Int = 0

    /** Base64 PKCS#8 bytes of the private key, as BiometricEncryptCallback stored them. */
    var privateKey: String? = null

    override fun getTag() = "BiometricVerifyInteractor"

    override fun getCategory() = "biometric"

    override fun run() {
        val result = try {
            val timestamp = System.currentTimeMillis() / 1000
            val signature = sign("$userId:$timestamp", privateKey!!)
            api.verifyBiometric(
                BiometricRequest(userId, mode = mode, timestamp = timestamp, signature = signature)
            ).executeForResult()
        } catch (e: Exception) {
            BiometricResult.Failure(-10000)
        }
        eventBus.postEvent("BIOMETRIC_VERIFY_RESULT", EventReceiver(result))
    }

    companion object {
        @JvmStatic
        fun sign(text: String, privateKey: String): String {
            val keySpec = PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT))
            val signer = Signature.getInstance("SHA256withRSA")
            signer.initSign(KeyFactory.getInstance("RSA").generatePrivate(keySpec))
            signer.update(text.toByteArray(Charsets.UTF_8))
            return Base64.encodeToString(signer.sign(), Base64.NO_WRAP)
        }
    }
}
