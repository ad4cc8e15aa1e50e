package com.dalveren.luban.module.rncrash2.business

import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskProperty

/**
 * The second React Native crash monitor task (with attribute sampling); crashes are reported while it runs.
 */
internal class RnCrash2Task(property: TaskProperty) : BaseTask(property)
