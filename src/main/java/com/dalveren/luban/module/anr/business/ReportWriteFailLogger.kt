/*
 * Logs a fixed ANR_Task2 message when a portal json write fails, ignoring the throwable.
 */
package com.dalveren.luban.module.anr.business

import com.dalveren.luban.base.logger.LLog

object ReportWriteFailLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        LLog.error("ANR_Task2", "write portal json file fail!")
    }
}
