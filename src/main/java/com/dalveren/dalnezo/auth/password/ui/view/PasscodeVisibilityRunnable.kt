package com.dalveren.dalnezo.auth.password.ui.view

import android.view.View

/**
 * Shows or hides the passcode row later, after the dialog's own show or hide has run; showing it
 * also puts the focus on its field.
 */
class PasscodeVisibilityRunnable(
    private val view: PasscodeControlView,
    private val visible: Boolean
) : Runnable {

    override fun run() {
        if (visible) {
            view.visibility = View.VISIBLE
            view.requestInput()
        } else {
            view.visibility = View.INVISIBLE
        }
    }
}
