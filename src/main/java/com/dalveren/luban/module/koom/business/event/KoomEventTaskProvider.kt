package com.dalveren.luban.module.koom.business.event

import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.task.MonitorTask
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.module.task.TaskProvider

/** Provides the task that reports the memory events, on when the memory-event toggle is. */
class KoomEventTaskProvider(enabled: Boolean, config: CcmsApmConfig.KoomMonitor) : TaskProvider {

    override val property = TaskProperty(
        name = "KOOM_EVENT",
        config = config,
        enabled = enabled
    )

    override fun createTask(): MonitorTask = KoomEventListenerTask(property)
}
