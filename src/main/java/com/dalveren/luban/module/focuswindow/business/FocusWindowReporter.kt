package com.dalveren.luban.module.focuswindow.business

import android.os.SystemClock
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.utils.context.AppContextHolder
import java.io.File

/**
 * Records the steps of the focus-window binding: each record goes to the log and, when
 * [FocusWindowConfig.ENABLE_FILE_LOG] is on, is appended to [logFile]. [stop] ends the recording.
 */
internal object FocusWindowReporter {

    /** The file the records are appended to; null while the app context is not set. */
    val logFile: Lazy<File?> = lazy {
        AppContextHolder.appContext?.let { File(File(it.cacheDir, "luban"), "focus_window.log") }
    }

    @Volatile
    private var stopped = false

    fun stop() {
        stopped = true
    }

    /** The message is built only when the record is kept. */
    fun record(tag: String, eventTime: Long, message: () -> Any) {
        if (stopped) return
        val text = "[$eventTime] ${message()}"
        LLog.debug(tag, text)
        if (!FocusWindowConfig.ENABLE_FILE_LOG) return
        try {
            logFile.value?.let { file ->
                file.parentFile?.mkdirs()
                file.appendText("$tag $text\n")
            }
        } catch (t: Throwable) {
            LLog.warn(tag, t)
        }
    }

    fun log(tag: String, message: () -> Any) = record(tag, SystemClock.uptimeMillis(), message)
}
