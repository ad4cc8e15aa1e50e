package com.dalveren.luban.module.litewindow.business

import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.task.MonitorTask
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.module.task.TaskProvider

/** Makes the "LITE_WINDOW" task; a missing config becomes the default LiteWindow config. */
class LiteWindowTaskProvider(config: CcmsApmConfig.LiteWindow?) : TaskProvider {

    override val property: TaskProperty =
        TaskProperty("LITE_WINDOW", 1, config ?: CcmsApmConfig.LiteWindow(), true)

    override fun createTask(): MonitorTask = LiteWindowTask(property)
}
