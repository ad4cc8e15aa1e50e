/*
 * Log text for a stop while waiting for focus, carrying the given reason.
 */
package com.dalveren.luban.module.litewindow.business

class StopMonitorReasonMessage(val reason:String) : () -> String {
    override fun invoke(): String = "waitForActivityFocus, stop monitor, reason:$reason"
}
