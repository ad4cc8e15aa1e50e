/*
 * Runs the runnable once when the queue goes idle; returning false then removes the handler.
 */
package com.ixbevo.dynamic.utils

import android.os.MessageQueue

class RunnableIdleHandler(private val runnable: Runnable) : MessageQueue.IdleHandler {
    override fun queueIdle(): Boolean {
        runnable.run()
        return false
    }
}
