package com.dalveren.luban.module.anr.business

import com.dalveren.luban.module.task.TaskProperty

/**
 * The ANR monitor task, second version, chosen by FeatureToggles.anrTaskV2Enabled; ANRs are
 * reported while it runs, as the first version starts the watch.
 */
internal class AnrTaskV2(property: TaskProperty) : AnrTask(property)
