package com.dalveren.datapoint

import android.util.Base64
import java.security.Key
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * Key material of the encrypted data point envelope (EncryptedDataPoint): the last AES key made,
 * the cached RSA and AES ciphers, the AES/CBC IV and the receiver's RSA public key.
 */
object DataPointKeys {
    var aesKey: Key? = null

    var rsaCipher: Cipher? = null

    var aesCipher: Cipher? = null

    /** Each envelope has a fresh AES key, so one agreed IV (all zero bytes) serves every payload. */
    val iv: ByteArray = ByteArray(16)

    /**
     * The receiver's RSA public key, Base64 X.509 in the setting (system property)
     * `datapoint.rsa_public_key`; without it this throws and no envelope is made.
     */
    fun getRsaPublicKey(): PublicKey {
        val encoded = System.getProperty("datapoint.rsa_public_key")
            ?: throw IllegalStateException("no data point public key set")
        val spec = X509EncodedKeySpec(Base64.decode(encoded, Base64.DEFAULT))
        return KeyFactory.getInstance("RSA").generatePublic(spec)
    }
}
