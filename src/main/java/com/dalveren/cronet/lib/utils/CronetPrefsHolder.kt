package com.dalveren.cronet.lib.utils

import android.content.SharedPreferences

/** The shared preferences the Cronet library keeps its state in, set once by the app at start. */
object CronetPrefsHolder {
    @JvmStatic
    var sharedPreferences: SharedPreferences? = null

    @JvmStatic
    var editor: SharedPreferences.Editor? = null
}
