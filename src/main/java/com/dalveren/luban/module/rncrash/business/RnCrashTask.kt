package com.dalveren.luban.module.rncrash.business

import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskProperty

/**
 * The React Native crash monitor task; JS crashes are reported while it runs.
 */
internal class RnCrashTask(property: TaskProperty) : BaseTask(property)
