package com.ixtefen.reactpush.v1.load

import android.app.Activity

/**
 * Runnable posted to the UI thread with a target and the task picked by type. Type 5 closes the
 * target screen once what held it open has gone (the anti-scam screen when no risky app is left).
 */
class LoadCallbackRunnable(private val target: Any, private val type: Int) : Runnable {

    override fun run() {
        when (type) {
            5 -> (target as Activity).finish()
        }
    }
}
