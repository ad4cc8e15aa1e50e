package com.dalveren.luban.module.anr.business

import com.dalveren.luban.api.anr.AnrModuleApi
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskProperty

/**
 * The ANR monitor task (first version); ANRs are reported while it runs.
 */
internal open class AnrTask(property: TaskProperty) : BaseTask(property) {

    /** Starts the ANR watch (AnrCommon), whose ANRs the ANR module reports. */
    override fun run() {
        AnrCommon.stackChecker = SpearLoader.load(AnrModuleApi::class.java) as? AnrStackChecker
        AnrBusinessTask.ANR_COMMON.run()
    }
}
