/*
 * Fixed log text for a monitoring stop, passed to Logger.log as a function.
 */
package com.dalveren.luban.module.litewindow.business

object StopMonitorMessage : () -> String {
    override fun invoke(): String = "stopMonitor"
}
