package com.dalveren.luban.api.aptlog

/** Kind of an app-log upload task, by the code that the log sources carry. */
enum class AptLogType(val code: Int) {
    UNKNOWN(-1)
}
