package com.dalveren.luban.api.aptlog

/** An app-log upload task, by the request code that asks for it. */
enum class AptLogTask(val code: Int) {
    UNKNOWN(-1)
}
