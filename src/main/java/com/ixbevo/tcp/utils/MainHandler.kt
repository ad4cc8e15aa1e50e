/*
 * Holds one Handler on the main looper, created lazily on first use.
 */
package com.ixbevo.tcp.utils

import android.os.Handler
import android.os.Looper

object MainHandler {

    val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }
}
