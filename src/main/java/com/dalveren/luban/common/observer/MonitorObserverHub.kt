/*
 * A single shared hub that is itself a MonitorEventListener: each callback it receives is relayed
 * through dispatch to every registered listener, and failures are reported per listener.
 */
package com.dalveren.luban.common.observer

import com.dalveren.luban.common.model.MonitorEventType
import com.dalveren.luban.common.model.PreReportPayload
import com.dalveren.luban.provider.MonitorEventListener

object MonitorObserverHub : ListenerRegistry<MonitorEventListener>(), MonitorEventListener {
    override fun onMonitorStart(monitorName: MonitorEventType) {
        dispatch { it.onMonitorStart(monitorName) }
    }

    override fun onPreReport(eventType: MonitorEventType, payload: PreReportPayload?) {
        dispatch { it.onPreReport(eventType, payload) }
    }
}
