package com.dalveren.app.application.shopeetask

import android.app.Activity
import com.dalveren.alpha.alphastart.aspect.AspectRecorder
import com.ixbevo.merge_common.services.ActivityTracker

/**
 * The UI part of the launch: marked from the first screen's creation to the first screen that
 * comes to the front (only the first start and end of a mark count), tagged with the screen.
 */
class ApmUiStartupListener : ActivityTracker.NoOpActivityLifecycleListener() {
    override fun onActivityCreated(activity: Activity) {
        AspectRecorder.markStart(MARK, activity.javaClass.name)
    }

    override fun onActivityResumed(activity: Activity) {
        AspectRecorder.markEnd(MARK, activity.javaClass.name)
    }

    companion object {
        const val MARK = "apm_ui_startup"
    }
}
