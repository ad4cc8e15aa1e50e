package com.ixbevo.basesdk.util

import android.util.Log

/** The pay screens' info log: a line under the screen's tag, with the code of the place it came from. */
object PayLogUtil {
    private const val PREFIX = "Pay-"

    @JvmStatic
    fun i(tag: String, message: String?, code: Int) {
        Log.i(PREFIX + tag, "$message [$code]")
    }
}
