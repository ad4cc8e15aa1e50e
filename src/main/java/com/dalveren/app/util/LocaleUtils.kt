package com.dalveren.app.util

import android.content.res.Configuration
import android.os.Build
import java.util.Locale

object LocaleUtils {

    /** The configuration's first locale, or null when it has none. */
    @JvmStatic
    fun getLocale(configuration: Configuration): Locale? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val locales = configuration.locales
            if (locales.isEmpty) null else locales[0]
        } else {
            @Suppress("DEPRECATION")
            configuration.locale
        }
}
