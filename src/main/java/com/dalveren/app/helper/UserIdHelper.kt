package com.dalveren.app.helper

import java.security.MessageDigest

/** User ids as they may leave the app for analytics: hashed, never in the clear. */
object UserIdHelper {

    /** The SHA-256 of the id's text as lower-case hex; an empty or null id gives "". */
    @JvmStatic
    fun hash(userId: String?): String {
        if (userId.isNullOrEmpty()) {
            return ""
        }
        val digest = MessageDigest.getInstance("SHA-256").digest(userId.toByteArray(Charsets.UTF_8))
        val out = StringBuilder(digest.size * 2)
        for (b in digest) {
            out.append(Character.forDigit((b.toInt() shr 4) and 0xF, 16))
            out.append(Character.forDigit(b.toInt() and 0xF, 16))
        }
        return out.toString()
    }
}
