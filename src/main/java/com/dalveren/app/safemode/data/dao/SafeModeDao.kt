package com.dalveren.app.safemode.data.dao

import android.content.Context
import android.content.SharedPreferences

/**
 * The stored safe-mode state, in the "safe_mode" preferences: the crash count ("crashCount"), the
 * time of the last counted crash ("lastCrashTime"), the app version of the count ("crashVersion")
 * and whether the app is the latest version ("latestAppVersion").
 */
object SafeModeDao {
    private const val PREFS_NAME = "safe_mode"

    /**
     * Null until initPreferences has run. The application's attachBaseContext reads the state
     * before the application context exists, so the given context stands in for it then.
     */
    @JvmStatic
    var preferences: SharedPreferences? = null

    @JvmStatic
    fun initPreferences(context: Context) {
        if (preferences == null) {
            preferences = (context.applicationContext ?: context).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        }
    }

    /** Stores the crash count, with now as the time of the last crash. */
    @JvmStatic
    fun saveCrashCount(context: Context, count: Int) {
        initPreferences(context)
        preferences?.edit()
            ?.putInt("crashCount", count)
            ?.putLong("lastCrashTime", System.currentTimeMillis())
            ?.commit()
    }

    /** Sets the crash count back to count (0 to leave safe mode), keeping the other values. */
    @JvmStatic
    fun clear(context: Context, count: Int) {
        initPreferences(context)
        preferences?.edit()?.putInt("crashCount", count)?.commit()
    }
}
