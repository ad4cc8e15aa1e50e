/*
 * Logs a write failure under ANR_Task2 and finishes the bound AnrReport as unsuccessful, passing
 * along the exception message.
 */
package com.dalveren.luban.module.anr.business

import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.report.AnrReport

class WriteErrorHandler(private val report: AnrReport) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        LLog.error("ANR_Task2", "write file error. exception: $e")
        report.finish(
            false,
            "Write file error. Exception: ${e.message}"
        )
    }
}
