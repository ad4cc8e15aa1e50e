package com.dalveren.luban.module

import com.dalveren.luban.api.network.NetworkModuleApi
import com.dalveren.luban.api.network.okhttp.data.NetInfo
import com.dalveren.luban.api.network.okhttp.interceptor.OkHttpInterceptorNoop
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.reporter.ReportSampler
import com.dalveren.luban.module.manager.ModuleManager
import com.dalveren.luban.module.okhttp.business.HttpTaskProvider
import com.dalveren.luban.module.reporter.ReportClient
import com.dalveren.luban.module.reporter.ReporterType
import com.dalveren.luban.module.task.TaskProvider
import com.dalveren.luban.module.tcp.TcpTaskProvider
import com.dalveren.luban.module.tcp.interceptor.ApmPushInterceptor
import com.dalveren.luban.module.tcp.interceptor.OkTcpRequestInterceptor
import com.dalveren.luban.module.tcp.parser.DefaultTcpCodeParser
import com.dalveren.luban.toggle.FeatureToggles
import com.ixtefen.oktcp.TcpInterceptor
import com.ixtefen.oktcp.TcpPushInterceptor
import okhttp3.Interceptor

/**
 * The network monitor that NetworkModuleProvider names: its "HTTP" and "OKTCP" tasks (under the
 * monitor's toggle, with the served network configs) and the records of finished requests, sent
 * while the task of their kind runs. OkHttp calls are measured by the monitor's event listener, so
 * its OkHttp interceptor passes them on; the TCP ones measure the requests and pushes.
 */
class NetworkModule : NetworkModuleApi, Module {

    override fun install() {
        LLog.log(TAG, "NetworkModule install")
    }

    override fun taskFactories(): List<TaskProvider> = listOf(
        HttpTaskProvider(FeatureToggles.toggle, CcmsApmConfig.networkMonitor),
        TcpTaskProvider(FeatureToggles.toggle, CcmsApmConfig.tcpNetworkMonitor)
    )

    override fun reportNetworkData(info: NetInfo, immediately: Boolean) {
        val task = ModuleManager.getTask(if (info.recordType == "tcp") "OKTCP" else "HTTP") ?: return
        if (ReportSampler.policy.shouldReport(task.property)) {
            ReportClient.report(info, immediately, ReporterType.INNER_REPORTER)
        }
    }

    override fun okhttpInterceptor(): Interceptor = OkHttpInterceptorNoop()

    override fun oktcpInterceptor(): TcpInterceptor = OkTcpRequestInterceptor(DefaultTcpCodeParser())

    override fun oktcpPushInterceptor(): TcpPushInterceptor = ApmPushInterceptor(DefaultTcpCodeParser())

    private companion object {
        const val TAG = "NETWORK_Module"
    }
}
