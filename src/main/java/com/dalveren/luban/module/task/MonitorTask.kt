package com.dalveren.luban.module.task

/**
 * A monitor task that a [TaskProvider] creates; ModuleManager runs it once when it dispatches the
 * task's module.
 */
interface MonitorTask : Runnable {
    val property: TaskProperty
}
