package com.dalveren.luban.module.pageexit.business

import com.dalveren.luban.api.pageexit.PageExitModuleApi
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.Module
import com.dalveren.luban.module.task.TaskProvider
import com.dalveren.luban.toggle.FeatureToggles

/** The page exit monitor that PageExitModuleProvider names: its "PAGE_EXIT" task notes the pages left. */
class PageExitModule : PageExitModuleApi, Module {

    override fun install() {
        LLog.log("PAGE_EXIT_Module", "PageExitModule install")
    }

    override fun taskFactory(): TaskProvider = PageExitTaskProvider(FeatureToggles.toggle, CcmsApmConfig.pageExitMonitor)
}
