package com.dalveren.luban.provider

import androidx.annotation.Keep
import com.dalveren.luban.common.model.MonitorEventType
import com.dalveren.luban.common.model.PreReportPayload

/**
 * The host's listener to the monitors, registered with LuBanMulSDK.registerMonitorEventListener:
 * told when a monitor starts and when a report is about to go out, with the report's payload.
 */
@Keep
interface MonitorEventListener {
    fun onMonitorStart(monitorName: MonitorEventType)

    fun onPreReport(eventType: MonitorEventType, payload: PreReportPayload?)
}
