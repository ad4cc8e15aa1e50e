/*
 * Marks a NetInfo record as TCP, passes it to the network module, and then removes that request's
 * entries from the shared TcpMonitorState maps. The module is found once per instance: first
 * through SpearLoader, then through the factory registered in SpearRegistry. In debug builds, a
 * missing or wrongly typed factory result throws during construction. In release builds, any
 * failure leaves the module null, and reports are then skipped.
 */
package com.dalveren.app.apm.network.http

import com.dalveren.app.network.tcp.monitor.TcpMonitorState
import com.dalveren.luban.api.network.NetworkModuleApi
import com.dalveren.luban.api.network.okhttp.data.NetInfo
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContextHolder

class TcpNetworkReporter(
    val networkModuleApi: NetworkModuleApi? = run {
        // Look up the module from Spear, falling back to its registered factory
        var api: NetworkModuleApi? = try {
            SpearLoader.load(NetworkModuleApi::class.java)
        } catch (e: Throwable) {
            null
        }
        if (api == null) {
            api = if (AppContextHolder.isDebug) {
                SpearRegistry.factories[NetworkModuleApi::class.java]?.invoke() as? NetworkModuleApi
                    ?: throw RuntimeException("get ${NetworkModuleApi::class.java.simpleName} before init, please check your init logic, and ensure deploy by reflect in SpearCollector")
            } else {
                try {
                    SpearRegistry.factories[NetworkModuleApi::class.java]?.invoke() as? NetworkModuleApi
                } catch (e: Throwable) {
                    null
                }
            }
        }
        api
    }
) {

    fun reportTcp(info: NetInfo) {
        // Set before the report call, so the record passed on already carries the TCP type.
        info.recordType = "tcp"

        // 调用 Luban 公共方法上报 TCP 数据
        networkModuleApi?.reportNetworkData(info, false)

        // 清理状态
        TcpMonitorState.run {
            // Cleanup runs whether or not the module was found, removing this requestID from each
            // of the four maps keyed by it.
            val requestId = info.requestID
            netInfoMap.remove(requestId)
            queueStartTimes.remove(requestId)
            responseStartTimes.remove(requestId)
            responseEndTimes.remove(requestId)
        }
    }
}
