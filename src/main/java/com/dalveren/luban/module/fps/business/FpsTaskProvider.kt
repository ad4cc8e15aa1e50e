package com.dalveren.luban.module.fps.business

import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.task.MonitorTask
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.module.task.TaskProvider

/** Makes the "FPS" task; a missing config becomes the default UiMonitor. */
class FpsTaskProvider(isActive: Boolean, config: CcmsApmConfig.UiMonitor?) : TaskProvider {

    override val property: TaskProperty =
        TaskProperty("FPS", 1, config ?: CcmsApmConfig.UiMonitor(), isActive)

    override fun createTask(): MonitorTask = FpsTask(property)
}
