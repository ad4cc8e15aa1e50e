package com.dalveren.luban.module.anr.business

import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskProperty

/**
 * The ANR monitor task (first version); ANRs are reported while it runs.
 */
internal class AnrTask(property: TaskProperty) : BaseTask(property)
