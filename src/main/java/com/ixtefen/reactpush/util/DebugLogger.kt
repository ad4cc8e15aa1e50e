package com.ixtefen.reactpush.util

/** The switch for the account sync's debug messages: they are formatted only while it is on. */
object DebugLogger {
    @JvmField
    var enableLogCallback: Boolean = false
}
