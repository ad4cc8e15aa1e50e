package com.ixbevo.network.gateway.interceptor.impl

import android.util.Base64
import com.ixbevo.network.gateway.internal.RawRequest
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * Crypto helpers of the body encryption: a fresh AES-256 key per key set and 12-byte GCM IV per
 * request body, the AES key wrapped with the gateway's RSA public key, AES-GCM decryption of
 * response bodies.
 */
object BodyEncryptUtil {
    private val random = SecureRandom()

    @JvmStatic
    fun generateIv(): ByteArray = ByteArray(12).also { random.nextBytes(it) }

    @JvmStatic
    fun generateAesKey(): SecretKey = KeyGenerator.getInstance("AES").apply { init(256, random) }.generateKey()

    @JvmStatic
    fun encodeBase64(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)

    /** Encrypts [data] with the RSA public key given as Base64 X.509 (PEM armour allowed). */
    @JvmStatic
    fun rsaEncrypt(data: ByteArray, publicKey: String): ByteArray {
        val pem = publicKey.replace(Regex("-----[A-Z ]+-----"), "").replace(Regex("\\s"), "")
        val key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(pem, Base64.DEFAULT)))
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        return cipher.doFinal(data)
    }

    /** Decrypts an AES-GCM body (128-bit tag) with [key] and [iv]; the plain text is UTF-8. */
    @JvmStatic
    fun decrypt(key: SecretKey, data: ByteArray, iv: ByteArray): String {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, iv))
        return String(cipher.doFinal(data), Charsets.UTF_8)
    }

    /** A request ready to send and whether its body was encrypted. */
    class EncryptedRequest(val pair: Pair<RawRequest, Boolean>) {
        class Builder {
            private var request: RawRequest? = null
            private var encrypted = false

            fun setRequest(request: RawRequest): Builder = apply { this.request = request }

            fun setEncrypted(encrypted: Boolean): Builder = apply { this.encrypted = encrypted }

            fun build(): EncryptedRequest = EncryptedRequest(Pair(requireNotNull(request) { "request == null" }, encrypted))
        }
    }
}
