package com.dalveren.luban.module.lcp.business

import android.view.View
import com.dalveren.luban.api.ui.UIModuleApi
import com.dalveren.luban.common.debugwindow.UiModuleProvider
import com.dalveren.luban.common.utils.context.AppContextHolder

/** The largest-contentful-paint monitor module (registered by name with SpearRegistry). */
object LcpModule {
    const val NAME = "LCP"

    /** Shows the cached LCP data in the debug window (its button's click). */
    @JvmStatic
    fun handleClick(api: UIModuleApi, view: View?) {
        val cache = api.getCache(NAME)
        AppContextHolder.appContext?.let { api.showApmDetails(it, cache) }
    }

    /** Shows a measured page's LCP as the monitor's status in the debug window, when there is one. */
    @JvmStatic
    fun handleTask(task: LcpTask) {
        UiModuleProvider.uiModule?.updateStatus(NAME, "${task.pageName}: ${task.lcpTime}ms")
    }
}
