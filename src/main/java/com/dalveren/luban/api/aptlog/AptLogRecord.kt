package com.dalveren.luban.api.aptlog

/** One app-log upload task. */
class AptLogRecord {
    var logType: AptLogType = AptLogType.UNKNOWN

    override fun toString(): String = "AptLogRecord(logType=$logType)"

    companion object {
        @JvmStatic
        fun create(): AptLogRecord = AptLogRecord()

        /** A task of the default kind, for uploads that no server task asked for. */
        @JvmStatic
        fun createDefault(): AptLogRecord = AptLogRecord()
    }
}
