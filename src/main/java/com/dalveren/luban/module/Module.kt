package com.dalveren.luban.module

import com.dalveren.luban.module.task.TaskProvider

/**
 * A monitor module. ModuleManager installs it once and, on each dispatch, asks it for the
 * providers of its tasks: [taskFactory] and any [taskFactories].
 */
interface Module {
    fun install()

    fun taskFactory(): TaskProvider? = null

    fun taskFactories(): List<TaskProvider>? = null
}
