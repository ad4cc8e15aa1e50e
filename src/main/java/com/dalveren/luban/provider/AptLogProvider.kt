package com.dalveren.luban.provider

import androidx.annotation.Keep
import com.dalveren.luban.api.aptlog.AptLogCallback
import com.dalveren.luban.api.aptlog.AptLogRecord

/** The host app's log: the monitor writes its messages and non-fatal errors there and asks it to upload log files. */
@Keep
interface AptLogProvider {
    /** Writes [msg] with [obj]; with [aptLog] the line is also kept for the uploadable log. */
    fun aptLog(aptLog: Boolean, msg: String, vararg obj: Any?)

    fun logNonFatal(th: Throwable)

    fun uploadLog(aptLogRecord: AptLogRecord, aptLogCallback: AptLogCallback?)
}
