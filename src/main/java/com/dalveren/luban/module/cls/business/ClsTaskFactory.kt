/*
 * Builds the CLS monitoring task. It creates one TaskProperty named "CLS" at level 1, with the
 * given config and enabled flag and with smart sampling turned off. Every ClsTask it creates
 * shares that property object.
 */
package com.dalveren.luban.module.cls.business

import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.task.MonitorTask
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.module.task.TaskProvider

class ClsTaskFactory(enableTaskOnDebug: Boolean, config: CcmsApmConfig.ClsMonitor) : TaskProvider {

    /**
     * The name "CLS" is the key ClsModule passes to ModuleManager.getModule to find this task.
     */
    override val property = TaskProperty(
        name = "CLS",
        level = 1,
        config = config,
        enabled = enableTaskOnDebug,
        useSmartSampling = false
    )

    override fun createTask(): MonitorTask {
        return ClsTask(property)
    }
}
