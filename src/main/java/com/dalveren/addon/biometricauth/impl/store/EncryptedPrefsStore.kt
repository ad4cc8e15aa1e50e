/*
 * Keeps string values in SharedPreferences as RSA-encrypted Base64 text and reports each result
 * through a callback rather than a return value. putEncrypted passes the plaintext to an
 * EncryptTask and writes only the ciphertext that task delivers. A null value removes the entry at
 * once. decryptValue reads the stored text and passes it to a DecryptTask, which hands back the
 * plaintext.
 */
package com.dalveren.addon.biometricauth.impl.store

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.dalveren.addon.biometricauth.impl.store.cipher.DecryptTask
import com.dalveren.addon.biometricauth.impl.store.cipher.EncryptTask
import com.dalveren.addon.biometricauth.impl.store.cipher.EncryptionHelper
import com.dalveren.app.asm.anr.threadpool.ExecutorProxy

class EncryptedPrefsStore(private val prefs: SharedPreferences, private val encryptionHelper: EncryptionHelper) {

    @SuppressLint("ApplySharedPref")
    fun putEncrypted(key: String, value: String?, onFinish: (Boolean, String?) -> Unit) {
        if (value != null) {
            val onEncrypted: (String?, String?) -> Unit = { encrypted, error ->
                if (encrypted != null) {
                    // commit() blocks until the write is done, so onFinish never runs before the
                    // value is saved.
                    prefs.edit().putString(key, encrypted).commit()
                    onFinish.invoke(true, error)
                } else {
                    // A failed encryption leaves any previous ciphertext under the key in place.
                    onFinish.invoke(false, error)
                }
            }

            ExecutorProxy.execute(encryptionHelper.executor, EncryptTask(encryptionHelper, value, onEncrypted))
        } else {
            // Always commit on save/delete
            prefs.edit().putString(key, null).commit()
            onFinish(true, null)
        }
    }

    fun decryptValue(key: String, onFinish: (String?, String?) -> Unit) {
        val storedValue = prefs.getString(key, null)
        if (storedValue != null) {
            ExecutorProxy.execute(encryptionHelper.executor, DecryptTask(encryptionHelper, storedValue, onFinish))
        } else {
            // A missing key is reported at once, and no task is queued.
            onFinish(null, "No value for key.")
        }
    }

    fun hasValue(key: String): Boolean {
        // This checks only that an entry exists, not that it can still be decrypted.
        return prefs.getString(key, null) != null
    }
}
