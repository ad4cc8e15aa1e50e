/*
 * Queued by onTabHide to send the lag report later; the context must be an Activity, and a null
 * monitor skips the report.
 */
package com.dalveren.luban.module.rnlag.business

import android.app.Activity
import android.content.Context
import com.dalveren.luban.common.utils.page.PageTracking

class TabHideRunnable(
    val task: RnLagTask,
    val ctx: Context,
    val pageInfo: PageTracking,
    val fromPage: String,
) : Runnable {
    override fun run() {
        task.monitor?.report(ctx as Activity, pageInfo, fromPage = fromPage)
    }
}
