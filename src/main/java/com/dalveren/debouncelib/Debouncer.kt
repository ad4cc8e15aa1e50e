package com.dalveren.debouncelib

import android.os.Handler
import android.os.Looper

/**
 * Lets one action through, then blocks further ones until [intervalMs] has passed.
 */
open class Debouncer @JvmOverloads constructor(
    private val intervalMs: Long = DEFAULT_INTERVAL_MS,
    private val handler: Handler = Handler(Looper.getMainLooper()),
) {
    /** True while actions are held back; cleared [intervalMs] after the last action let through. */
    @JvmField
    var blocked = false

    /**
     * Runs [action] unless blocked; returns whether it ran.
     */
    fun run(action: Runnable): Boolean {
        if (blocked) {
            return false
        }
        blocked = true
        handler.postDelayed(androidx.profileinstaller.k(this, 6), intervalMs)
        action.run()
        return true
    }

    companion object {
        const val DEFAULT_INTERVAL_MS = 500L
    }
}
