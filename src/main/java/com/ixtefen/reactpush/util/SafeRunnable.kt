package com.ixtefen.reactpush.util

import com.ixtefen.reactpush.ReactPush

/**
 * Runs the wrapped task on a ReactPush thread; anything it throws is logged and kept from the
 * executor, so one failing job does not stop later ones.
 */
class SafeRunnable(private val runnable: Runnable) : Runnable {
    override fun run() {
        try {
            runnable.run()
        } catch (e: Throwable) {
            ReactPush.logger.error(e)
        }
    }
}
