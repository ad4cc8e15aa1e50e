/*
 * Handles the outcome of the unlock prompt. On success, the AES-GCM cipher that
 * BiometricPromptActivity set up in decrypt mode turns the stored encrypted private key back into
 * its UTF-8 text. That text becomes the presenter's token, and the presenter's disable interactor
 * then runs for the current user with mode 1. Lockout errors open the device credential screen;
 * other errors finish the activity with a mapped code.
 */
package com.dalveren.app.ui.auth2.biometric

import android.os.Build
import androidx.annotation.RequiresApi
import androidx.biometric.BiometricPrompt
import java.nio.charset.Charset
import javax.crypto.Cipher

@RequiresApi(Build.VERSION_CODES.M)
class BiometricDecryptCallback(
    private val activity: BiometricPromptActivity,
    private val keyPair: BiometricKeyPair,
    private val cipher: Cipher
) : BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        if (!BiometricPromptActivity.launchDeviceCredential(activity, errorCode)) {
            activity.finishWithError(activity.mapErrorCode(errorCode))
        }
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        // Continues only when the prompt handed back a crypto object holding a cipher; otherwise
        // the result is -10000.
        if (result.cryptoObject != null && result.cryptoObject!!.cipher != null) {
            // This is the same cipher the activity wrapped in the prompt's CryptoObject, so the
            // successful authentication is what allows it to be used here.
            val bPrivateKey = cipher.doFinal(keyPair.privateKey)
            val privateKey = String(bPrivateKey, Charset.forName("UTF-8"))

            activity.presenter.activity?.progress?.show()
            activity.presenter.token = privateKey
            with(activity.presenter.disableInteractor) {
                this.userId = activity.presenter.userId
                this.mode = 1
                this.execute()
            }
        } else {
            activity.finishWithError(-10000)
        }
    }
}
