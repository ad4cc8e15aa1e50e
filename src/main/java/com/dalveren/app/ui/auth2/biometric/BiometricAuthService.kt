package com.dalveren.app.ui.auth2.biometric

import android.app.Activity
import android.content.Intent
import com.dalveren.addon.biometricauth2.BiometricAuth2Addon
import com.dalveren.addon.biometricauth2.proto.BiometricResultProto
import com.dalveren.addon.common.BridgeResult2
import java.util.UUID

/**
 * The app's biometric prompt service: the second biometric add-on that the user component hands to
 * the React and web bridges (index 3 of ServiceFactoryProvider). Its prompt answers through
 * BiometricAuthHandler.
 */
class BiometricAuthService : BiometricAuth2Addon() {

    /** Opens BiometricPromptActivity for a new request id, which its result is answered under. */
    override fun authenticate(activity: Activity, promptType: Int, userId: Long, callback: (BridgeResult2<BiometricResultProto>) -> Unit) {
        val requestId = UUID.randomUUID().toString()
        BiometricAuthHandler.requestId = requestId
        BiometricAuthHandler.resultCallback = callback
        activity.startActivity(
            Intent(activity, BiometricPromptActivity::class.java)
                .putExtra("KEY_INPUT_PROMPT_TYPE", promptType)
                .putExtra("KEY_INPUT_REQUEST_ID", requestId)
                .putExtra("KEY_INPUT_USER_ID", userId)
        )
    }
}
