package com.ixbevo.tcp.task

import android.os.Handler
import android.os.HandlerThread
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.asm.fix.androidx.AndroidxFixer

class HeartbeatTimer(
    private val timeoutMillis: Long,
    private val ticktock: () -> Unit
) {

    private var closed = false

    /**
     * Lazy, so the thread starts on first use; a failing AndroidxFixer step is only reported.
     */
    private val handler: Handler by lazy {
        val thread = HandlerThread("HeartbeatTimer")

        try {
            if (AndroidxFixer.isEnabled()) {
                AndroidxFixer.fix(thread)
            }
        } catch (e: Throwable) {
            LuBanMgr.get().nonFatalRaven(e)
        }

        thread.start()
        Handler(thread.looper)
    }

}
