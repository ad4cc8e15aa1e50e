package com.dalveren.luban.module.anr.business

import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskProperty

/**
 * The ANR monitor task, second version, chosen by FeatureToggles.anrTaskV2Enabled; ANRs are
 * reported while it runs.
 */
internal class AnrTaskV2(property: TaskProperty) : BaseTask(property)
