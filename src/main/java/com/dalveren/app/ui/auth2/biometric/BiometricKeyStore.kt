package com.dalveren.app.ui.auth2.biometric

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.annotation.RequiresApi
import com.google.gson.Gson
import java.security.KeyStore
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

/**
 * The biometric-bound AES key in the Android key store, and the encrypted key pair that the encrypt
 * flow keeps per user in BiometricDataStore.
 */
object BiometricKeyStore {

    private const val ANDROID_KEY_STORE = "AndroidKeyStore"
    private const val KEY_ALIAS = "KEY_BIOMETRIC_SECRET"

    /**
     * The key unlocks only after a strong biometric check, so the cipher initialised with it is
     * usable only inside the prompt's CryptoObject.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    @JvmStatic
    fun getOrCreateSecretKey(): SecretKey {
        val keyStore = KeyStore.getInstance(ANDROID_KEY_STORE)
        keyStore.load(null)
        (keyStore.getKey(KEY_ALIAS, null) as? SecretKey)?.let { return it }

        val spec = KeyGenParameterSpec.Builder(
            KEY_ALIAS,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(256)
            .setUserAuthenticationRequired(true)
            .build()
        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE)
        generator.init(spec)
        return generator.generateKey()
    }

    /**
     * The encrypted private key and its IV stored for the user, or null when nothing (or nothing
     * readable) was stored.
     */
    @JvmStatic
    fun loadKeyPair(userId: Long): BiometricKeyPair? {
        val json = BiometricDataStore.storeFor(userId).getString("KEY_PRIVATE_KEY")
        if (json.isNullOrEmpty()) return null
        return try {
            Gson().fromJson(json, BiometricKeyPair::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
