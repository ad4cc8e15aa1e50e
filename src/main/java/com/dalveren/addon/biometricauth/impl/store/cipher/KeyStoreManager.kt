/*
 * Creates and reads one RSA key pair in the Android KeyStore under a fixed alias. On API 23 and
 * later, generateMasterKeyPair uses KeyGenParameterSpec. Below that, it uses the deprecated
 * KeyPairGeneratorSpec with a self-signed certificate. The provider stores the pair, so callers
 * fetch it again through getMasterKeyPair. The keystore is loaded lazily on the first lookup.
 */
package com.dalveren.addon.biometricauth.impl.store.cipher

import android.content.Context
import android.os.Build
import android.security.KeyPairGeneratorSpec
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.util.Calendar
import javax.security.auth.x500.X500Principal

/**
 * Manages Android KeyStore operations for creating/retrieving master keys.
 */
class KeyStoreManager(private val context: Context) {
    /**
     * AndroidKeyStore must be loaded before it can be queried. It takes no input stream, hence
     * load(null).
     */
    private val keyStore: KeyStore by lazy {
        KeyStore.getInstance("AndroidKeyStore").apply {
            load(null)
        }
    }

    fun generateMasterKeyPair(): KeyPair {
        val keyPairGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The ECB mode and PKCS1 padding must match the RSA/ECB/PKCS1Padding transformation
            // used by the tasks, or Cipher.init rejects the key.
            val keyGenParameterSpec = KeyGenParameterSpec.Builder(
                MASTER_KEY_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                .build()
            keyPairGenerator.initialize(keyGenParameterSpec)
        } else {
            val start = Calendar.getInstance()
            val end = Calendar.getInstance()
            // The certificate is valid from now until twenty years later.
            end.add(Calendar.YEAR, 20)

            @Suppress("DEPRECATION")
            val keySpec = KeyPairGeneratorSpec.Builder(context)
                .setAlias(MASTER_KEY_ALIAS)
                .setSerialNumber(BigInteger.ONE)
                .setSubject(X500Principal("CN=${MASTER_KEY_ALIAS} CA Certificate"))
                .setStartDate(start.time)
                .setEndDate(end.time)
                .build()
            keyPairGenerator.initialize(keySpec)
        }

        return keyPairGenerator.generateKeyPair()
    }

    fun getMasterKeyPair(alias: String): KeyPair? {
        // Keystore keys take no password. The public key comes from the certificate stored with
        // the entry.
        val privateKey = keyStore.getKey(alias, null) as PrivateKey?
        val publicKey = keyStore.getCertificate(alias)?.publicKey

        // Both halves must be present. If either is missing, this returns null, which the tasks
        // treat as no master key.
        return if (privateKey != null && publicKey != null) {
            KeyPair(publicKey, privateKey)
        } else {
            null
        }
    }

    companion object {
        private const val MASTER_KEY_ALIAS = "biometric_auth_master_key_alias"
    }
}
