package com.ixtefen.reactpush.util

/** A sink for the bundle sync's log lines. */
interface Logger {
    fun debug(message: String?)

    fun info(message: String?)

    fun error(tr: Throwable?)

    companion object {
        /** The same switch as LogUtils.isDebug. */
        val isDebug: Boolean
            get() = LogUtils.isDebug
    }
}
