package com.ixbevo.basesdk.util

import java.security.MessageDigest

object HashUtil {
    /**
     * The lower-case hex digest of [value]'s UTF-8 bytes: [type] 2 is SHA-256 (the network client's
     * app key), any other type MD5.
     */
    @JvmStatic
    fun hash(value: String, type: Int): String {
        val digest = MessageDigest.getInstance(if (type == 2) "SHA-256" else "MD5")
            .digest(value.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }
    }
}
