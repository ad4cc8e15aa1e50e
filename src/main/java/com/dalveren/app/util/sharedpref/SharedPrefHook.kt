package com.dalveren.app.util.sharedpref

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps each SharedPreferences the app opened, by name and mode, so later lookups skip the
 * platform's loading. It opens files on the application's base context, below the app's own
 * getSharedPreferences. When [enabled] is off callers go to the platform directly.
 */
class SharedPrefHook private constructor(private val context: Context) {

    @Volatile
    var enabled: Boolean = true

    private val opened = ConcurrentHashMap<String, SharedPreferences>()

    /** The cached preferences of [name], opened on first use; null when the base context has none. */
    fun getSharedPreferences(name: String?, mode: Int): SharedPreferences? {
        val key = "$name#$mode"
        opened[key]?.let { return it }
        val base = (context as? ContextWrapper)?.baseContext ?: return null
        val preferences = base.getSharedPreferences(name, mode) ?: return null
        return opened.putIfAbsent(key, preferences) ?: preferences
    }

    companion object {
        @Volatile
        private var instance: SharedPrefHook? = null

        @JvmStatic
        fun getInstance(context: Context): SharedPrefHook =
            instance ?: synchronized(this) {
                instance ?: SharedPrefHook(context).also { instance = it }
            }
    }
}
