package com.ixbevo.tcp.task

import android.os.Handler
import android.os.HandlerThread
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.asm.fix.androidx.AndroidxFixer

/**
 * Ticks every timeoutMillis on its own thread while running: a HeartbeatTask posted on the handler
 * calls ticktock and posts itself again, until running is cleared.
 */
class HeartbeatTimer(
    @JvmField val timeoutMillis: Long,
    @JvmField val ticktock: () -> Unit
) {

    @Volatile
    @JvmField
    var running = false

    private var closed = false

    /**
     * Lazy, so the thread starts on first use; a failing AndroidxFixer step is only reported.
     */
    @JvmField
    val handler: Lazy<Handler> = lazy {
        val thread = HandlerThread("HeartbeatTimer")

        try {
            if (AndroidxFixer.isEnabled()) {
                AndroidxFixer.fix(thread)
            }
        } catch (e: Throwable) {
            LuBanMgr.getNonFatalTracker().reportException(e)
        }

        thread.start()
        Handler(thread.looper)
    }

}
