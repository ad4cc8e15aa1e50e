// Stand-in for the device security SDK (com.dalveren.sdk.spspdt.SPSSDK), which no registry serves.
// It keeps planted seeds in memory and derives soft tokens from them as time-based one-time codes.
package com.dalveren.sdk.spspdt

import android.content.Context
import android.provider.Settings
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class SPSSDK private constructor() {
    private val seeds = ConcurrentHashMap<String, String>()

    val isInitialised: Boolean
        get() = true

    /**
     * The stand-in finds no risks.
     */
    val risk: List<SPSType>
        get() = emptyList()

    fun getDeviceFingerPrint(context: Context): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        val digest = MessageDigest.getInstance("SHA-256").digest((androidId + context.packageName).toByteArray())
        return digest.joinToString("") { "%02x".format(it) }
    }

    fun plantSeed(uid: String, sessionId: String, seed: String): Boolean {
        if (uid.isEmpty() || sessionId.isEmpty() || seed.isEmpty()) return false
        seeds[uid] = seed
        return true
    }

    /**
     * A new soft-token session id, or null for an empty session.
     */
    fun softTokenInit(sessionId: String): String? {
        if (sessionId.isEmpty()) return null
        return UUID.nameUUIDFromBytes(sessionId.toByteArray()).toString()
    }

    /**
     * Six-digit code from the uid's seed and the current 30-second step; empty without a seed.
     */
    fun getSoftToken(uid: String): String {
        val seed = seeds[uid] ?: return ""
        val step = System.currentTimeMillis() / 30_000L
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(SecretKeySpec(seed.toByteArray(), "HmacSHA1"))
        val hash = mac.doFinal(ByteArray(8) { i -> (step ushr (8 * (7 - i))).toByte() })
        val offset = hash[hash.size - 1].toInt() and 0x0f
        val binary = ((hash[offset].toInt() and 0x7f) shl 24) or
            ((hash[offset + 1].toInt() and 0xff) shl 16) or
            ((hash[offset + 2].toInt() and 0xff) shl 8) or
            (hash[offset + 3].toInt() and 0xff)
        return "%06d".format(binary % 1_000_000)
    }

    companion object {
        private val INSTANCE = SPSSDK()

        @JvmStatic
        fun getInstance(): SPSSDK = INSTANCE
    }
}
