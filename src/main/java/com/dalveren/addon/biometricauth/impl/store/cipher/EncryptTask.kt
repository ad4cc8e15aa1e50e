/*
 * Encrypts one string with the public key of the keystore master pair and passes the Base64
 * ciphertext to the callback. It is the only task that creates the key pair, and it does so on
 * first use. Failures reach the callback as a null result, with a message only when the key lookup
 * throws. Runs on the main looper are bracketed by TraceLogger calls.
 */
package com.dalveren.addon.biometricauth.impl.store.cipher

import android.os.Looper
import android.util.Base64
import com.dalveren.monitor.trace.TraceLogger
import javax.crypto.Cipher

class EncryptTask(
    private val helper: EncryptionHelper,
    private val plainData: String,
    private val callback: (String?, String?) -> Unit
) : Runnable {
    private val alias = "biometric_auth_master_key_alias"

    override fun run() {
        val onMainThread = Looper.getMainLooper() == Looper.myLooper()
        if (onMainThread) {
            TraceLogger.begin("run",
                "com/dalveren/addon/biometricauth/impl/store/cipher/EncryptionHelper\$encrypt\$1", "runnable")
        }
        try {
            // Decryption never creates keys, so a value can only be read after an encryption has
            // run.
            if (helper.keyManager.getMasterKeyPair("biometric_auth_master_key_alias") == null) {
                helper.keyManager.generateMasterKeyPair()
            }

            // The pair is read back from the keystore because the result of generateMasterKeyPair
            // is discarded.
            val masterKeyPair = helper.keyManager.getMasterKeyPair(alias)
            if (masterKeyPair == null) {
                val e = IllegalStateException("No master key found for alias. Trying to get master key before creating it.")
                if (onMainThread) {
                    TraceLogger.end("run",
                        "com/dalveren/addon/biometricauth/impl/store/cipher/EncryptionHelper\$encrypt\$1", "runnable")
                }
                throw e
            }
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            // PKCS#1 v1.5 padding limits the plaintext to the key size in bytes minus 11. Longer
            // values fail here and yield (null, null), which putEncrypted reports as false with no
            // error.
            val data = try {
                cipher.init(Cipher.ENCRYPT_MODE, masterKeyPair.public)
                Base64.encodeToString(cipher.doFinal(plainData.toByteArray(Charsets.UTF_8)), Base64.DEFAULT)
            } catch (e: Exception) {
                null
            }
            callback.invoke(data, null)
        } catch (e: Exception) {
            callback.invoke(null, e.message)
        }
        if (onMainThread) {
            TraceLogger.end("run",
                "com/dalveren/addon/biometricauth/impl/store/cipher/EncryptionHelper\$encrypt\$1", "runnable")
        }
    }
}
