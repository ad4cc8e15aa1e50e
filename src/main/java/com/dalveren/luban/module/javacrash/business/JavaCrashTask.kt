package com.dalveren.luban.module.javacrash.business

import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskProperty

/**
 * The Java crash monitor's task: handles the uncaught exceptions, saving each before the handler it
 * replaced goes on with it (ModuleManager sends the crashes the last run saved).
 */
internal class JavaCrashTask(property: TaskProperty, private val module: JavaCrashModule) : BaseTask(property),
    Thread.UncaughtExceptionHandler {

    private var previous: Thread.UncaughtExceptionHandler? = null

    override fun run() {
        previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(thread: Thread, e: Throwable) {
        module.record(thread, e, emptyMap(), property)
        previous?.uncaughtException(thread, e)
    }
}
