package com.dalveren.app.util

import android.view.View

/**
 * Click listener that runs the given action until release is called; after that clicks do
 * nothing, and the action (with the page it holds) is no longer kept.
 */
class ClickListenerWrapper(action: () -> Unit) : View.OnClickListener {
    private var action: (() -> Unit)? = action

    override fun onClick(view: View?) {
        action?.invoke()
    }

    fun release() {
        action = null
    }
}
