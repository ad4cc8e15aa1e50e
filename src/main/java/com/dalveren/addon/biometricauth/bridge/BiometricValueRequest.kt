package com.dalveren.addon.biometricauth.bridge

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import com.dalveren.addon.biometricauth.impl.store.EncryptedPrefsStore
import com.dalveren.addon.common.BridgeResult2

/**
 * A page's (web or React) request for a value kept for biometric sign-in: "setBiometricValue" stores [value] under
 * [key], encrypted (null removes it), "getBiometricValue" reads it back. Only where the device can check a strong
 * biometric (one enrolled); [answer] is called on the main thread.
 */
class BiometricValueRequest(var key: String? = null, var value: String? = null) {
    fun run(context: Context, store: EncryptedPrefsStore, method: String, answer: (BridgeResult2<Map<String, String?>>) -> Unit) {
        val main = Handler(Looper.getMainLooper())
        val status = BiometricManager.from(context).canAuthenticate(BIOMETRIC_STRONG)
        val key = key
        when {
            key.isNullOrEmpty() -> main.post { answer(BridgeResult2.error("key is required")) }
            status != BiometricManager.BIOMETRIC_SUCCESS -> main.post { answer(BridgeResult2.error("biometric unavailable: $status")) }
            method == "setBiometricValue" -> store.putEncrypted(key, value) { ok, error ->
                main.post { answer(if (ok) BridgeResult2.success(mapOf("key" to key)) else BridgeResult2.error(error ?: "")) }
            }
            else -> store.decryptValue(key) { plain, error ->
                main.post { answer(if (plain != null) BridgeResult2.success(mapOf("value" to plain)) else BridgeResult2.error(error ?: "")) }
            }
        }
    }
}
