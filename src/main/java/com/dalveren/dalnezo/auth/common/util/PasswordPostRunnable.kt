package com.dalveren.dalnezo.auth.common.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Posted on a password or code view once it is laid out: gives the view the focus and opens the
 * soft keyboard on it, so the user can type at once.
 */
class PasswordPostRunnable(private val context: Context, private val view: View) : Runnable {
    override fun run() {
        view.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
