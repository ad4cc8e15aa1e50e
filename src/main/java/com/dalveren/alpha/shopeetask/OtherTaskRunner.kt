package com.dalveren.alpha.shopeetask

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.shopeetask.ContextConfigTask
import com.dalveren.app.application.shopeetask.ShopeeBuildComponentTask
import com.dalveren.app.application.shopeetask.StartupTask
import com.dalveren.app.application.shopeetask.ToastInitTask
import com.dalveren.app.application.shopeetask.WebviewConfigTask

/**
 * The launch of the helper processes: only the context, the process's own WebView directory and
 * the components; the main process's UI, network and monitoring set-up is left out.
 */
class OtherTaskRunner(application: ShopeeApplication) : TaskRunner(application) {
    override fun createTasks(): List<StartupTask> = listOf(
        ContextConfigTask(application),
        WebviewConfigTask(false, application),
        ToastInitTask(application),
        ShopeeBuildComponentTask(application),
    )
}
