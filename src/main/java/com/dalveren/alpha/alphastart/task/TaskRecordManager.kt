package com.dalveren.alpha.alphastart.task

import com.google.gson.JsonObject

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Collects one timing record per launch task (under the task's name) and hands them, with the
 * launch's facts, to the uploader. Records are written on one background thread, in arrival order.
 */
class TaskRecordManager(private val executor: Executor = Executors.newSingleThreadExecutor()) {

    /** Told once the launch's task records are complete. */
    interface TaskUploadListener {
        fun onTaskUpload(record: JsonObject, extraInfo: JsonObject)
    }

    /** Sends the finished task records somewhere. */
    fun interface Uploader {
        fun upload(tasks: JsonObject, metadata: JsonObject)
    }

    @JvmField
    var uploader: Uploader? = null

    /**
     * The records, keyed by task name. They are written on the records' thread, so they are read
     * there too: by the uploader, which runs after every record handed in before it.
     */
    val tasks = JsonObject()

    fun recordTaskJsonAsync(taskName: String, taskJson: JsonObject) {
        executor.execute(RecordTaskJsonRunnable(this, taskName, taskJson))
    }

    /** Hands the records to the uploader on the records' thread, after every record before it. */
    fun uploadTasks(tasks: JsonObject, metadata: JsonObject) {
        executor.execute(UploadTasksRunnable(this, tasks, metadata))
    }

    companion object {
        /** Set when this launch was opened through a deep link. */
        @JvmField
        @Volatile
        var launchedByDeeplink = false

        /** Whether the launch's first route was handled. */
        @JvmField
        @Volatile
        var routeHandled = false

        @JvmStatic
        fun recordTaskJson(manager: TaskRecordManager, taskName: String, taskJson: JsonObject) {
            manager.tasks.add(taskName, taskJson)
        }
    }
}
