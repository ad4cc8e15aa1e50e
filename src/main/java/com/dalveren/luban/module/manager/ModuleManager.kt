package com.dalveren.luban.module.manager

import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.lifecircle.ActivityLifecycleCompat
import com.dalveren.luban.common.lifecircle.ActivityLifecycleListener
import com.dalveren.luban.module.Module
import com.dalveren.luban.module.portal.BaseModule
import com.dalveren.luban.module.task.MonitorTask
import com.dalveren.luban.module.task.TaskProvider
import com.dalveren.luban.threads.AppCoroutineScopes
import com.dalveren.luban.threads.IoDispatchers
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.launch

/**
 * Holds the installed monitor modules and starts their tasks. [dispatchAll] asks every module for
 * its task providers and runs one task per enabled task name that is not running yet, registering
 * it for the activity lifecycle when it listens to it; the running tasks are kept in [TaskManager]. A
 * module whose task it starts sends the reports its cache dir kept.
 */
object ModuleManager {

    private const val TAG = "ModuleManager"

    @JvmStatic
    val instance: ModuleManager
        get() = this

    private val modules = CopyOnWriteArrayList<Module>()

    /**
     * Installs [module] once; a module API that is not a [Module] (a no-op stand-in) has no tasks
     * and is skipped.
     */
    @JvmStatic
    fun install(module: Any?) {
        if (module !is Module || !modules.addIfAbsent(module)) {
            return
        }
        try {
            module.install()
        } catch (t: Throwable) {
            LLog.error(TAG, t, "install ${module.javaClass.name} failed")
        }
    }

    @JvmStatic
    fun dispatchAll() {
        val running = TaskManager.getRunningTask()
        for (module in modules) {
            val providers = try {
                listOfNotNull(module.taskFactory()) + (module.taskFactories() ?: emptyList())
            } catch (t: Throwable) {
                LLog.error(TAG, t, "task providers of ${module.javaClass.name} failed")
                continue
            }
            val started = providers.count { dispatch(it, running) } > 0
            // A module started now sends the reports it kept (those it could not send before).
            if (started && module is BaseModule) {
                AppCoroutineScopes.appScope.launch(IoDispatchers.io) { module.reportExistsData() }
            }
        }
    }

    /** Runs [provider]'s task unless it is off or running; true when it started. */
    private fun dispatch(provider: TaskProvider, running: MutableMap<String, MonitorTask>): Boolean {
        val property = provider.property
        if (!property.enabled || running.containsKey(property.name)) {
            return false
        }
        return try {
            val task = provider.createTask()
            running[property.name] = task
            task.run()
            if (task is ActivityLifecycleListener) {
                ActivityLifecycleCompat.register(task)
            }
            true
        } catch (t: Throwable) {
            running.remove(property.name)
            LLog.error(TAG, t, "dispatch ${property.name} failed")
            false
        }
    }

    @JvmStatic
    fun getTask(name: String): MonitorTask? = TaskManager.getRunningTask()[name]

    @JvmStatic
    fun getModule(name: String): MonitorTask? = getTask(name)

    @JvmStatic
    fun getEnabledTasks(): Map<String, MonitorTask> = TaskManager.getRunningTask()

    /** The names of the monitors running today, sorted and comma separated. */
    @JvmStatic
    fun sampledMonitorsToday(): String = getEnabledTasks().keys.sorted().joinToString(",")
}
