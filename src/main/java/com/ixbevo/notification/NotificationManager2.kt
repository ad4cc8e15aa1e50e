package com.ixbevo.notification

import android.content.Context
import android.content.SharedPreferences

/**
 * Holds the unread message count: restored from its preferences at start-up, and kept there as
 * the unread manager hands on new counts.
 */
internal class NotificationManager2 private constructor() : IntCallbackOwner {

    @Volatile
    var unreadCount: Int = 0

    fun getPreferences(): SharedPreferences =
        androidx.cardview.a_2.h.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    override fun handleCode(code: Int) {
        unreadCount = code
        getPreferences().edit().putInt(KEY_UNREAD_COUNT, code).apply()
    }

    companion object {
        private const val PREFS_NAME = "notimsg"
        const val KEY_UNREAD_COUNT = "__notimsg__unread_count"

        val instance: NotificationManager2 by lazy { NotificationManager2() }
    }
}
