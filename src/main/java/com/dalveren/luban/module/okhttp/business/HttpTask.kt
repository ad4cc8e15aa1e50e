package com.dalveren.luban.module.okhttp.business

import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskProperty

/**
 * The HTTP monitor task; the OkHttp event listeners report the requests while it runs.
 */
internal class HttpTask(property: TaskProperty) : BaseTask(property)
