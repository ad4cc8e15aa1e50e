package com.ixbevo.network.gateway.manager.bodyencrypt

import android.util.Base64
import javax.crypto.SecretKey

/**
 * One body-encryption key set: the RSA key version and public key it was made for, the AES key
 * (also Base64 and raw), the GCM IV (raw and Base64) and the AES key encrypted with the RSA key
 * (Base64, [encodeKey]), which is what the server is told in X-Encrypt-Key.
 */
data class EncryptBean(
    val version: Int,
    val publicKey: String,
    val aesKey: SecretKey,
    val base64AesKey: String,
    val originIv: ByteArray,
    val base64Iv: String,
    val aesKeyBytes: ByteArray,
    val encodeKey: String
) {
    /** The RSA-encrypted AES key as Base64. */
    val keyBase64: String get() = encodeKey

    /** The RSA-encrypted AES key as lower-case hex. */
    val keyHex: String
        get() = Base64.decode(encodeKey, Base64.NO_WRAP).joinToString("") { "%02x".format(it) }

    /** The GCM IV sent in X-Encrypt-Nonce, as Base64. */
    val nonce: String get() = base64Iv

    /** The key that decrypts the response body: the AES key the request was encrypted with. */
    val sessionKey: SecretKey get() = aesKey

    /** The IV that decrypts the response body: the one the request was encrypted with. */
    val secretKey: ByteArray get() = originIv
}
