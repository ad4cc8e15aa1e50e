/*
 * Failure callback for file writes: logs the throwable's message under the "NATIVE_CRASH_Task2"
 * tag and passes it to the CrashReporter with a false flag.
 */
package com.dalveren.luban.module.nativecrash.business

import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.report.CrashReporter

private class SecondaryWriteFailureReporter(
  private val reporter: CrashReporter,
) : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    LLog.w("NATIVE_CRASH_Task2", "write file error. exception: ${throwable.message}")
    reporter.report(
      false,
      "Write file error. Exception: ${throwable.message}"
    )
  }
}
