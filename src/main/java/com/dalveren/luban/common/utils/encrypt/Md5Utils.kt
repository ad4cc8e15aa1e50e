package com.dalveren.luban.common.utils.encrypt

import java.security.MessageDigest

/** MD5 digests of the monitor's keys, as 32 lower-case hex digits. */
object Md5Utils {

    @JvmStatic
    fun getMD5(text: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
        val sb = StringBuilder(digest.size * 2)
        for (b in digest) {
            val v = b.toInt() and 0xff
            if (v < 0x10) sb.append('0')
            sb.append(Integer.toHexString(v))
        }
        return sb.toString()
    }
}

/** The name the ANR stub's id is made under. */
typealias EncryptUtils = Md5Utils
