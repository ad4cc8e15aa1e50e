package com.dalveren.luban.module.block.business

import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.task.MonitorTask
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.module.task.TaskProvider

/**
 * Builds the block monitor's task. BlockModule passes the blockMonitor toggle as enabled; the name
 * is the "BLOCK" key BlockModule looks the running task up by.
 */
class BlockTaskFactory(enabled: Boolean, config: CcmsApmConfig.BlockMonitor) : TaskProvider {

    override val property = TaskProperty(
        name = "BLOCK",
        level = 1,
        config = config,
        enabled = enabled,
        useSmartSampling = false
    )

    override fun createTask(): MonitorTask {
        return BlockTask(property)
    }
}
