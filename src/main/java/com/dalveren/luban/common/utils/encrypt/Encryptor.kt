package com.dalveren.luban.common.utils.encrypt

import java.security.MessageDigest

/** Signs report payloads: the SHA-256 digest of the text, in lowercase hex. */
object Encryptor {
    @JvmStatic
    fun encrypt(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
