package com.dalveren.ui.component.input

import android.view.View

/** Asks for focus on [view] again once the message queue reaches it, after a pending layout. */
class FocusRunnable(private val view: View) : Runnable {
    override fun run() {
        view.requestFocus()
    }
}
