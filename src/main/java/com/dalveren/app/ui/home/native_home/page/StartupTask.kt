/*
 * Runs one of three startup jobs as a Runnable, chosen by the mode passed in: template prefetch,
 * the app-launch location data point, or tracker initialization. The companion object holds one
 * shared instance for each mode, so callers can schedule a job without building a task.
 */
package com.dalveren.app.ui.home.native_home.page

import com.huawei.secure.android.common.encrypt.hash.b_2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.dynamic.core.TemplateManager
import com.dalveren.app.dynamic.template.TemplateConfig
import com.dalveren.app.util.datapoint.base.common.SyncPriority
import com.dalveren.app.util.datapoint.location.LocationDataPoint
import com.dalveren.shopeetracker.ShopeeTracker
import com.ixbevo.dynamo.template.DynamoTemplateManager

class StartupTask(val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            TEMPLATE_PREFETCH -> {
                if (DynamoTemplateManager.isEnabled()) {
                    // When Dynamo templates are enabled, the configured page list is
                    // force-initialized through Dynamo. Otherwise the legacy TemplateManager
                    // refreshes its templates.
                    val pages = TemplateConfig.preDownloadPageList
                    if (DynamoTemplateManager.isEnabled()) {
                        DynamoTemplateManager.forceInit(1, pages, null)
                    }
                } else {
                    TemplateManager.updateTemplates()
                }
            }
            APP_LAUNCH_DATAPOINT -> {

                // Sends the location data point with app-launch sync priority.
                LocationDataPoint().report(
                    ShopeeApplication.getInstance(),
                    SyncPriority.APP_LAUNCH.value,
                    b_2(),
                    null
                )
            }
            else -> {
                // This branch handles TRACKER_INIT, and also any mode value other than 0 or 1.
                ShopeeTracker.initialize()
            }
        }
    }

    companion object {
        const val TEMPLATE_PREFETCH = 0
        const val APP_LAUNCH_DATAPOINT = 1
        const val TRACKER_INIT = 2

        /**
         * These instances are shared and hold no state, so running one again simply repeats its
         * job.
         */
        val TemplatePrefetch: Runnable = StartupTask(TEMPLATE_PREFETCH)
        val AppLaunchDataPoint: Runnable = StartupTask(APP_LAUNCH_DATAPOINT)
        val TrackerInitTask: Runnable = StartupTask(TRACKER_INIT)
    }
}
