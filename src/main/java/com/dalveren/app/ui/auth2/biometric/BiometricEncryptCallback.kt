/*
 * Handles the outcome of the enrollment prompt. After a successful strong-biometric authentication
 * it generates a 2048-bit RSA key pair. It saves the Base64 public key and the encrypted private
 * key in the current user's store, then sends the public key in PEM framing to the presenter's
 * enable interactor. The private key is encrypted with the cipher the prompt unlocked, and that
 * cipher's IV is stored beside the ciphertext so the unlock flow can rebuild a matching decrypt
 * cipher. Lockout errors go to the device credential screen; other failures finish with a mapped
 * code or -10000.
 */
package com.dalveren.app.ui.auth2.biometric

import android.os.Build
import android.security.keystore.KeyProperties
import android.util.Base64
import androidx.annotation.RequiresApi
import androidx.biometric.BiometricPrompt
import com.google.gson.Gson
import com.dalveren.app.sdk.modules.ResolutionCache
import java.nio.charset.Charset
import java.security.KeyPair
import java.security.KeyPairGenerator
import javax.crypto.Cipher

@RequiresApi(Build.VERSION_CODES.M)
class BiometricEncryptCallback(
    private val activity: BiometricPromptActivity,
    private val cipher: Cipher
) : BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        if (!BiometricPromptActivity.launchDeviceCredential(activity, errorCode)) {
            activity.finishWithError(activity.mapErrorCode(errorCode))
        }
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        if (result.cryptoObject?.cipher != null) {
            var pair: KeyPair? = null
            // Generates an RSA key pair; the private key is stored encrypted with the biometric-bound cipher
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val kp = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA)
                kp.initialize(2048)
                pair = kp.generateKeyPair()
            }
            if (pair != null) {
                // Store the public key in the user's data store
                val pubKey = Base64.encodeToString(pair.public.encoded, Base64.DEFAULT)
                BiometricDataStore
                    .storeFor(activity.userId)
                    .registerCallback<String>(
                        "KEY_PUBLIC_KEY",
                        ResolutionCache(pubKey)
                    )

                val privateKey = Base64.encodeToString(pair.private.encoded, Base64.DEFAULT)
                // Encrypts the Base64 text of the encoded private key rather than its raw bytes,
                // so the unlock flow recovers this Base64 string as its token.
                val bPrivateKey = cipher.doFinal(privateKey.toByteArray(Charset.forName("UTF-8")))
                // cipher.iv is the random GCM IV chosen when the activity initialized the cipher
                // without one; the activity later passes it to GCMParameterSpec for decryption.
                val value = BiometricKeyPair(bPrivateKey, cipher.iv)

                val gson = Gson()
                val pvKeyData = gson.toJson(value)
                BiometricDataStore
                    .storeFor(activity.userId)
                    .registerCallback<String>(
                        "KEY_PRIVATE_KEY",
                        ResolutionCache(pvKeyData)
                    )
                // Base64.DEFAULT wraps lines at 76 characters and ends with a newline, so the END
                // marker lands on its own line without an extra separator.
                val pvKey = "-----BEGIN PUBLIC KEY-----\n" + pubKey + "-----END PUBLIC KEY-----"

                activity.presenter.activity?.progress?.show()
                with(activity.presenter.enableInteractor) {
                    this.publicKeyPem = pvKey
                    this.execute()
                }
            } else {
                activity.finishWithError(-10000)
            }
        } else {
            activity.finishWithError(-10000)
        }
    }
}
