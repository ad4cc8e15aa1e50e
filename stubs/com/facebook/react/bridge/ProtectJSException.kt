package com.facebook.react.bridge

/**
 * Stands in for the exception of the app's React Native build (the served React Native has none)
 * that marks a JS error the runtime has already contained: it is reported but shows no crash
 * dialog.
 */
open class ProtectJSException(message: String?, cause: Throwable? = null) : RuntimeException(message, cause)
