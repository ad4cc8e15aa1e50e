package com.dalveren.luban.common.utils.log

import com.dalveren.luban.base.logger.LLog

/**
 * Debug logs whose text is built only when debug logging is on; [logEvent] lines all go under
 * one tag so a monitor's steps can be followed in order.
 */
object LogUtils {

    private const val EVENT_TAG = "LuBan_Event"

    @JvmStatic
    fun log(tag: String, message: () -> String) {
        if (LLog.debugEnabled) {
            LLog.d(tag, message())
        }
    }

    @JvmStatic
    fun logEvent(message: () -> String) {
        if (LLog.debugEnabled) {
            LLog.i(EVENT_TAG, message())
        }
    }
}
