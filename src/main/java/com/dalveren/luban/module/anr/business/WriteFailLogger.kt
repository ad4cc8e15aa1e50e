/*
 * Logs a fixed ANR_Task message when a portal json write fails, ignoring the throwable.
 */
package com.dalveren.luban.module.anr.business

import com.dalveren.luban.base.logger.LLog

internal object WriteFailLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        LLog.error("ANR_Task", "write portal json file fail!")
    }
}
