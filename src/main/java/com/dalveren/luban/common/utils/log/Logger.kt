package com.dalveren.luban.common.utils.log

import com.dalveren.luban.base.logger.LLog

/** Debug log of the monitor's modules; the message is built only when debug logging is on. */
object Logger {
    const val DEFAULT_TAG = "LuBan"

    @JvmStatic
    fun log(tag: String, message: () -> String) {
        if (LLog.debugEnabled) LLog.debug(tag, message())
    }

    @JvmStatic
    fun log(message: () -> String) {
        log(DEFAULT_TAG, message)
    }
}
