package com.dalveren.app.manager

import android.content.Context
import java.security.SecureRandom

/**
 * The key that encrypts the app's log files: made once per install from a secure random source and
 * kept in the app's private preferences, so later runs can read the files written earlier.
 */
class SecretKeyManager(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    @Synchronized
    fun provideKey(): String {
        prefs.getString(KEY_NAME, null)?.takeIf { it.length == KEY_LENGTH }?.let { return it }
        val bytes = ByteArray(KEY_LENGTH / 2)
        SecureRandom().nextBytes(bytes)
        val key = bytes.joinToString("") { "%02x".format(it) }
        prefs.edit().putString(KEY_NAME, key).apply()
        return key
    }

    private companion object {
        const val PREFS_NAME = "secret_key_store"
        const val KEY_NAME = "log_secret_key"
        /** 32 hex characters: a 128-bit key. */
        const val KEY_LENGTH = 32
    }
}
