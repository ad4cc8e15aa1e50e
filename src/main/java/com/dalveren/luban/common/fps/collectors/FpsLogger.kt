package com.dalveren.luban.common.fps.collectors

import com.dalveren.luban.base.logger.LLog

/** The fps collectors' debug log, under one tag. */
internal object FpsLogger {
    private const val TAG = "LuBan_Fps"

    fun i(message: String) {
        if (LLog.debugEnabled) {
            LLog.i(TAG, message)
        }
    }
}
