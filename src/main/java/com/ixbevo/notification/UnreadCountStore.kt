package com.ixbevo.notification

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import com.ixtefen.android.appkit.logging.AppLogger

/**
 * Holds the unread message count: restored from its preferences at start-up, and kept there as
 * the unread manager hands on new counts.
 */
internal class UnreadCountStore private constructor() : IntCallbackOwner {

    @Volatile
    var unreadCount: Int = 0

    fun getPreferences(): SharedPreferences =
        androidx.cardview.AppSessionState.h.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** Registered on the application at start: a page that shows takes up the stored count again. */
    val lifecycleListener = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            unreadCount = getPreferences().getInt(KEY_UNREAD_COUNT, 0)
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    override fun handleCode(code: Int) {
        unreadCount = code
        getPreferences().edit().putInt(KEY_UNREAD_COUNT, code).apply()
        // The launcher badge shows the count, written as BadgeCountWriter writes it.
        try {
            val badge = Bundle()
            badge.putInt("app_badge_count", code)
            androidx.cardview.AppSessionState.h.contentResolver.call(Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", null, badge)
        } catch (e: Exception) {
            AppLogger.logMessage("Write unread number FAILED!!! e = $e")
        }
    }

    companion object {
        private const val PREFS_NAME = "notimsg"
        const val KEY_UNREAD_COUNT = "__notimsg__unread_count"

        val instance: UnreadCountStore by lazy { UnreadCountStore() }
    }
}
