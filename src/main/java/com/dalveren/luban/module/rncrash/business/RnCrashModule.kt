package com.dalveren.luban.module.rncrash.business

import com.dalveren.luban.api.rncrash.RnCrashModuleApi
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.Module
import com.dalveren.luban.module.task.TaskProvider
import com.dalveren.luban.toggle.FeatureToggles

/** The React Native crash monitor that RnCrashModuleFetcher names: it runs its "RN_CRASH" task. */
class RnCrashModule : RnCrashModuleApi, Module {

    override fun install() {
        LLog.log("RN_CRASH_Module", "RnCrashModule install")
    }

    override fun taskFactory(): TaskProvider = RnCrashTaskProvider(FeatureToggles.toggle, CcmsApmConfig.bugsnagMonitor)
}
