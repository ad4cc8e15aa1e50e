/*
 * Holds process-wide TCP monitoring state shared by the client and push interceptors. Its listener
 * receives connection details and per-key queue and response timestamps from the network layer and
 * keeps them in fields and maps. The interceptors later read those maps by request id, so values
 * only match when the listener's key equals the packet's request id. The listener also decides
 * when to launch a background diagnosis run.
 */
package com.dalveren.app.network.tcp.monitor

import android.text.TextUtils
import com.dalveren.app.network.diagnosis.TcpDiagnosis
import com.dalveren.app.network.status.NetworkStatusMonitor
import com.dalveren.app.network.util.TcpAptLogConfig
import com.dalveren.app.util.CommandNames
import com.dalveren.arch.network.factory.NetworkReporterHolder
import com.dalveren.arch.network.factory.NetworkListener
import com.dalveren.arch.network.tcp.packet.ShopeeNetworkMagicClientPacket
import com.dalveren.luban.api.network.okhttp.data.NetInfo
import com.dalveren.luban.common.constant.NetworkStatus
import java.util.HashMap
import java.util.UUID
import org.json.JSONObject

object TcpMonitorState {
    var remoteIp: String = ""
    var remotePort: Int = -1
    var domain: String = ""
    var httpDns: Boolean = false
    var connectionUuid: String = ""
    /**
     * Holds request-side NetInfo records between interceptRequest and interceptResponse, keyed by
     * request id.
     */
    val netInfoMap = HashMap<String, NetInfo>()
    val queueStartTimes = HashMap<String, Long>()
    val responseStartTimes = HashMap<String, Long>()
    val responseEndTimes = HashMap<String, Long>()
    var startTimeMillis: Long = System.currentTimeMillis()

    val listener = object : NetworkListener {
        override fun onConnectionInfo(json: String) {
            // A fresh UUID is generated on every connection-info event, so reports from different
            // connections carry different connection ids even when the address is the same.
            connectionUuid = UUID.randomUUID().toString()
            val connectionInfo = JSONObject(json)
            remoteIp = connectionInfo.optString("ip", "")
            // optString returns a numeric port as text, so 443 or "443" both become 443; a missing
            // port becomes -1.
            remotePort = connectionInfo.optString("port", "-1").toInt()
            domain = connectionInfo.optString("domain", "")
            httpDns = connectionInfo.optBoolean("httpDns", false)
        }

        override fun onQueueStart(key: String, time: Long) {
            queueStartTimes[key] = time
        }

        override fun onResponseTimes(key: String, start: Long, end: Long) {
            responseStartTimes[key] = start
            responseEndTimes[key] = end
        }

        override fun checkDiagnosis() {
            // Diagnosis
            val client = NetworkReporterHolder.reporter ?: return
            if (!client.isEnabled()) return

            try {
                val config = TcpAptLogConfig.tcpAptLogConfig ?: return
                // Diagnosis starts only after more than the configured interval has passed since
                // startTimeMillis. That value is set when this object is first loaded and reset
                // each time diagnosis starts.
                val elapsed = System.currentTimeMillis() - startTimeMillis
                if (config.isDiagnosisEnabled() && elapsed > config.getDiagnosisInterval()) {
                    // Resetting the timer before launching means further checks within the
                    // interval start nothing new, even if the task below is not started.
                    startTimeMillis = System.currentTimeMillis()
                    val diagnosis = TcpDiagnosisLogger()
                    val diagnosisTask = TcpDiagnosis(10000, diagnosis)
                    if (diagnosisTask.runnable != null && !diagnosisTask.started) {
                        TcpDiagnosis.startThread(Thread(diagnosisTask.runnable))
                    }
                }
            } catch (e: Exception) {
                // IGNORE
            }
        }
    }

    fun buildRequestUrl(orgClientPacket: ShopeeNetworkMagicClientPacket): String {
        val cmd = orgClientPacket.orgPacket.command
        val commandStr = cmd.toString()
        // Commands unknown to the main table fall back to the extra name table. Command 123 named
        // X yields "123_X", while a command known to neither table yields just "123".
        var commandName = CommandNames.INSTANCE.getCommandName(cmd)
        if (commandName == "Not supported!") commandName =
            CommandNames.extraCommandNames.get(cmd) ?: "Not supported!"
        var requestUrl =
            if (!commandName.contains("Not supported")) ("$commandStr" + "_$commandName") else commandStr
        return requestUrl
    }

    /**
     * Get Network Status
     *
     */
    fun getNetworkStatus(): String {
        // Starts as "exception" so a throwing status lookup still yields a value; only an empty
        // result is replaced by the unknown status constant.
        var status = "exception"
        try {
            status = "${NetworkStatusMonitor.currentStatus()}"
        } catch (e: Exception) {
            // IGNORE
        }
        return if (TextUtils.isEmpty(status)) {
            "${NetworkStatus.NETWORK_STATUS_UNKNOWN}"
        } else {
            status
        }
    }
}
