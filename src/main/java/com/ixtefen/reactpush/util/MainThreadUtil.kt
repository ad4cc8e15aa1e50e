package com.ixtefen.reactpush.util

import android.os.Handler
import android.os.Looper

/** Runs bundle push callbacks on the main thread. */
object MainThreadUtil {

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    /** Queues [block] on the main thread, also when called from it. */
    @JvmStatic
    fun post(block: () -> Unit) {
        handler.post(block)
    }

    /** Queues [runnable] on the main thread, also when called from it. */
    @JvmStatic
    fun runOnMain(runnable: Runnable) {
        handler.post(runnable)
    }
}
