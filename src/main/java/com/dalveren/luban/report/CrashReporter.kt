package com.dalveren.luban.report

/** Takes the outcome of writing one native crash report: written or failed, with the reason. */
interface CrashReporter {
    fun report(success: Boolean, message: String)
}
