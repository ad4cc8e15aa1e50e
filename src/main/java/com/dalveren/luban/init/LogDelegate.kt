package com.dalveren.luban.init

import android.util.Log
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.utils.app.AppInfoHolder

/** Hands the monitor's own log lines to the host's app log once logging has started. */
internal object LogDelegate : LLog.Delegate {
    override fun log(priority: Int, tag: String, message: String, throwable: Throwable?) {
        val line = if (throwable == null) message else message + "\n" + Log.getStackTraceString(throwable)
        AppInfoHolder.callback?.aptLog(false, "[%s] %s", tag, line)
    }
}
