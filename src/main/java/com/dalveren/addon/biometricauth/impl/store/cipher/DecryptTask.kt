/*
 * Decrypts one Base64 ciphertext with the private key of the keystore master pair and passes the
 * UTF-8 plaintext to the callback. The callback gets an error message only when the key lookup
 * fails. When the task runs on the main looper, its work is bracketed by TraceLogger begin and end
 * calls.
 */
package com.dalveren.addon.biometricauth.impl.store.cipher

import android.os.Looper
import android.util.Base64
import com.dalveren.monitor.trace.TraceLogger
import javax.crypto.Cipher

class DecryptTask(
    private val helper: EncryptionHelper,
    private val encryptedData: String,
    private val callback: (String?, String?) -> Unit
) : Runnable {
    /**
     * This must equal the alias KeyStoreManager generates under, or the lookup finds no key.
     */
    private val alias = "biometric_auth_master_key_alias"

    override fun run() {
        val onMainThread = Looper.getMainLooper() == Looper.myLooper()
        if (onMainThread) {
            TraceLogger.begin("run",
                "com/dalveren/addon/biometricauth/impl/store/cipher/EncryptionHelper\$decrypt\$1", "runnable")
        }
        try {
            val masterKeyPair = helper.keyManager.getMasterKeyPair(alias)
            if (masterKeyPair == null) {
                val e = IllegalStateException("No master key found for alias. Trying to get master key before creating it.")
                if (onMainThread) {
                    TraceLogger.end("run",
                        "com/dalveren/addon/biometricauth/impl/store/cipher/EncryptionHelper\$decrypt\$1", "runnable")
                }
                // The outer catch takes this exception, so the callback receives null and this
                // message.
                throw e
            }
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            // Decode or cipher failures give null data with a null error, so callers get (null,
            // null) instead of an error message.
            val data = try {
                cipher.init(Cipher.DECRYPT_MODE, masterKeyPair.private)
                cipher.doFinal(Base64.decode(encryptedData, Base64.DEFAULT)).toString(charset = Charsets.UTF_8)
            } catch (e: Exception) {
                null
            }
            callback.invoke(data, null)
        } catch (e: Exception) {
            callback.invoke(null, e.message)
        }
        if (onMainThread) {
            TraceLogger.end("run",
                "com/dalveren/addon/biometricauth/impl/store/cipher/EncryptionHelper\$decrypt\$1", "runnable")
        }
    }
}
