package com.dalveren.alpha.shopeetask

import android.os.Looper
import android.os.SystemClock
import com.dalveren.alpha.alphastart.aspect.AspectRecorder
import com.dalveren.alpha.alphastart.task.TaskRecordManager
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.shopeetask.StartupTask
import com.dalveren.threadpool.TaskWorker
import com.dalveren.threadpool.ThreadPoolKind
import com.dalveren.threadpool.ThreadPoolManager
import com.google.gson.JsonObject
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runs a process's launch tasks in list order: main-thread tasks one after another on the calling
 * thread, async tasks on the CPU pool as soon as their turn in the list comes (so an async task
 * still starts after every task listed before it has started). Each task's times are recorded
 * under its name; once the last task has ended, the listener gets the records.
 */
abstract class TaskRunner(protected val application: ShopeeApplication) {

    val recordManager = TaskRecordManager()

    private var tasks: List<StartupTask> = emptyList()

    /** The process's tasks, in the order they start. */
    protected abstract fun createTasks(): List<StartupTask>

    fun init() {
        tasks = createTasks()
    }

    fun start(listener: TaskRecordManager.TaskUploadListener) {
        TaskSwitch.enabled = true
        val launchStart = SystemClock.uptimeMillis()
        recordManager.uploader = TaskRecordManager.Uploader { tasks, metadata ->
            listener.onTaskUpload(JsonObject().apply { add("store", tasks) }, metadata)
        }
        val pending = AtomicInteger(tasks.size)
        val finish = {
            if (pending.decrementAndGet() == 0) {
                val extraInfo = JsonObject().apply {
                    addProperty("process", javaClass.simpleName)
                    addProperty("launchStart", launchStart)
                    addProperty("launchEnd", SystemClock.uptimeMillis())
                }
                recordManager.uploadTasks(recordManager.tasks, extraInfo)
            }
        }
        if (tasks.isEmpty()) {
            return
        }
        for (task in tasks) {
            if (task.async) {
                ThreadPoolManager.Holder.INSTANCE.execute(ThreadPoolKind.CPU, TaskWorker<Any?> {
                    runTimed(task)
                    finish()
                    null
                })
            } else {
                runTimed(task)
                finish()
            }
        }
    }

    /** Runs the task and records its times; a failing task is recorded and the launch goes on. */
    private fun runTimed(task: StartupTask) {
        val start = SystemClock.uptimeMillis()
        AspectRecorder.markStart(task.name, "com/dalveren/alpha/shopeetask/TaskRunner#runTimed")
        var error: Throwable? = null
        try {
            task.run()
        } catch (t: Throwable) {
            error = t
        }
        AspectRecorder.markEnd(task.name, "com/dalveren/alpha/shopeetask/TaskRunner#runTimed")
        val json = JsonObject().apply {
            addProperty("start", start)
            addProperty("end", SystemClock.uptimeMillis())
            addProperty("mainThread", Looper.myLooper() == Looper.getMainLooper())
            error?.let { addProperty("error", it.toString()) }
        }
        recordManager.recordTaskJsonAsync(task.name, json)
    }
}
