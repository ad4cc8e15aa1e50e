package com.ixtefen.reactpush.util

/** Debug logging switch of the sync and bundle modules; debug-only messages are built only when set. */
object LogUtils {
    @JvmField
    @Volatile
    var isDebug: Boolean = false
}
