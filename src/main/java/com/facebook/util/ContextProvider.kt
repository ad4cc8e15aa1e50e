package com.facebook.util

import android.content.Context

/** The application context, set once the application is attached, for code without one at hand. */
object ContextProvider {
    @Volatile
    private var context: Context? = null

    @JvmStatic
    fun setContext(value: Context) {
        context = value.applicationContext ?: value
    }

    @JvmStatic
    fun getContext(): Context? = context
}
