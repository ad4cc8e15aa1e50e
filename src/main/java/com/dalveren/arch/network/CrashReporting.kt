package com.dalveren.arch.network

import android.util.Log

/**
 * Where the network layer reports crashes it caught (a throwable and where it came from). The host
 * sets [onCrash] to its crash reporter; until then they are logged.
 */
object CrashReporting {
    @JvmField
    var enabled: Boolean = false

    @JvmField
    var onCrash: (Throwable, String) -> Unit = { e, from -> Log.e("CrashReporting", from, e) }
}
