package com.dalveren.luban.report

/** The outcome of one ANR report: [finish] closes it as written or failed, with the reason. */
interface AnrReport {
    fun finish(success: Boolean, message: String)
}
