package com.dalveren.luban.module.koom.business

import com.dalveren.luban.api.koom.KoomModuleApi
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.Module
import com.dalveren.luban.module.koom.business.event.KoomEventTaskProvider
import com.dalveren.luban.module.task.TaskProvider
import com.dalveren.luban.toggle.FeatureToggles

/** The heap (OOM) monitor: its task turns dump, upload, ceiling and leak steps into reports. */
class KoomModule : Module, KoomModuleApi {

    override fun install() {}

    override fun taskFactory(): TaskProvider =
        KoomEventTaskProvider(FeatureToggles.FeatureKoomEventEnabled, CcmsApmConfig.koomMonitor)
}
