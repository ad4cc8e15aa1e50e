package com.dalveren.app.react.dynamic

/** Shows a download's error screen over its loading view. */
object DynamicErrorHandler {

    /** Does nothing without a loading view. */
    @JvmStatic
    fun showError(
        icon: Int,
        title: Int,
        message: Int,
        loader: ReactDynamicController?,
        callback: ReactDynamicErrorController.ErrorCallback,
    ) {
        loader?.showError(icon, title, message, callback)
    }
}
