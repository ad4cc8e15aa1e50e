package com.dalveren.luban.module.nonfatal.business

import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskProperty

/**
 * The non-fatal error monitor task; errors are reported while it runs.
 */
internal class NonFatalTask(property: TaskProperty) : BaseTask(property)
