/*
 * Writes an ActivityManager.ProcessErrorStateInfo as labeled "key:value" lines in a fixed order.
 * Each field from condition through longMsg ends with a newline, and stackTrace comes last with
 * none. The writer is not flushed or closed here, so the caller must do that.
 */
package com.dalveren.luban.module.anr.business

import android.app.ActivityManager
import java.io.BufferedWriter

class ProcessErrorStateDumpWriter(private val errorState: ActivityManager.ProcessErrorStateInfo) :
    (BufferedWriter) -> Unit {
    override fun invoke(writer: BufferedWriter) {
        writer.append("condition:" + errorState.condition); writer.newLine()
        writer.append("pid:" + errorState.pid); writer.newLine()
        writer.append("process name:" + errorState.processName); writer.newLine()
        writer.append("uid:" + errorState.uid); writer.newLine()
        writer.append("tag:" + errorState.tag); writer.newLine()
        writer.append("shortMsg:" + errorState.shortMsg); writer.newLine()
        writer.append("longMsg:" + errorState.longMsg); writer.newLine()
        writer.append("stackTrace:" + errorState.stackTrace)
    }
}
