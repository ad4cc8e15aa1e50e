/*
 * Applies the TCP monitoring task's settings to ReporterRegistry when the task runs, unless inner
 * reporting is switched off. It copies sampleRate, the enabled flag and the URL white list from
 * the task property.
 */
package com.dalveren.luban.module.tcp

import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CcmsApmConfig.TcpNetworkMonitor
import com.dalveren.luban.common.utils.app.AppInfoHolder
import com.dalveren.luban.module.reporter.ReporterRegistry
import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskProperty

internal class OkTcpTask(property: TaskProperty) : BaseTask(property) {

    override fun run() {
        val appInfo = AppInfoHolder.appInfo
        // A null appInfo does not block the run; only an appInfo that reports inner reporting as
        // disabled stops it.
        if (appInfo != null && !appInfo.isInnerReportEnabled()) {
            LLog.i(TAG, "report inner is Disable")
            return
        }
        LLog.i(TAG, "TcpTask run $property")
        ReporterRegistry.retryCount = sampleRate
        ReporterRegistry.ready = property.enabled
        // The cast throws if the config is not a TcpNetworkMonitor.
        ReporterRegistry.tagLastTimes = (property.config as TcpNetworkMonitor).urlWhiteList
    }

    companion object {
        const val TAG = "OKTCP_Task"
    }
}
