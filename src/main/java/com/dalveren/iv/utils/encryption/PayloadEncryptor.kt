package com.dalveren.iv.utils.encryption

import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec

/**
 * Encrypts an upload body with a fresh AES-256 key per payload (AES/GCM, the 12-byte IV put in
 * front of the cipher text). The key travels with the upload, Base64-encoded.
 */
object PayloadEncryptor {
    private const val IV_LENGTH = 12

    fun encrypt(bytes: ByteArray): EncryptedPayload {
        val key = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
        val iv = ByteArray(IV_LENGTH).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv))
        val encrypted = cipher.doFinal(bytes)
        return EncryptedPayload(iv + encrypted, Base64.encodeToString(key.encoded, Base64.NO_WRAP))
    }
}
