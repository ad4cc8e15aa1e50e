package com.dalveren.luban.module.looper.business

import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.task.MonitorTask
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.module.task.TaskProvider

/** Makes the "LOOPER" task; a missing config becomes the default LooperMonitor. */
class LooperTaskFactory(isActive: Boolean, config: CcmsApmConfig.LooperMonitor?) : TaskProvider {

    override val property: TaskProperty =
        TaskProperty("LOOPER", 1, config ?: CcmsApmConfig.LooperMonitor(), isActive)

    override fun createTask(): MonitorTask = LooperTask(property)
}
