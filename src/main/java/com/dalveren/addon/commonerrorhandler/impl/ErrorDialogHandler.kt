package com.dalveren.addon.commonerrorhandler.impl

import android.app.Activity

/**
 * What the app does about a JavaScript error: show the error dialog over the page, and drop the
 * stored events a page asks to forget (by key).
 */
abstract class ErrorDialogHandler {
    abstract fun clearEvent(key: String)

    abstract fun removeEvent(key: String)

    abstract fun showErrorDialog(activity: Activity)
}
