package com.dalveren.luban.module.manager

import com.dalveren.luban.module.task.MonitorTask
import java.util.concurrent.ConcurrentHashMap

/**
 * The tasks that ModuleManager has dispatched, by task name. The network interceptors look up
 * their task's name here to see whether their monitor is running.
 */
object TaskManager {

    private val runningTasks = ConcurrentHashMap<String, MonitorTask>()

    @JvmStatic
    fun getRunningTask(): ConcurrentHashMap<String, MonitorTask> = runningTasks
}
