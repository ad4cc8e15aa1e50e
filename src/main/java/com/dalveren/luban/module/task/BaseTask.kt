package com.dalveren.luban.module.task

import com.dalveren.luban.ccms.ISampleCcmsConfig

/**
 * Base of the monitor tasks: holds the task's property; [run] starts the monitor.
 */
abstract class BaseTask(override val property: TaskProperty) : MonitorTask {

    /**
     * The sample rate of the task's remote config, 0 when the config carries none.
     */
    val sampleRate: Int
        get() = (property.config as? ISampleCcmsConfig)?.sampleRate ?: 0

    /**
     * Starts the monitor. A task that only reacts to the activity lifecycle (ModuleManager
     * registers it for that) has nothing to start.
     */
    override fun run() {}

    override fun toString(): String = "${javaClass.simpleName}(${property.name})"
}
