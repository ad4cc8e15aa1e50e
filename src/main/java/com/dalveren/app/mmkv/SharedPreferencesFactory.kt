package com.dalveren.app.mmkv

import android.content.Context
import android.content.SharedPreferences
import com.dalveren.app.application.ShopeeApplication

/**
 * Where the app's shared preferences come from: the application's compat path (which uses the
 * preference hook and works around platform failures), or the context's own for other contexts.
 */
object SharedPreferencesFactory {

    @JvmStatic
    fun getSharedPreferences(context: Context, name: String?, mode: Int): SharedPreferences? =
        if (context is ShopeeApplication) {
            context.getSharedPreferencesCompat(name, mode)
        } else {
            context.getSharedPreferences(name, mode)
        }
}
