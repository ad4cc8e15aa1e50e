package com.dalveren.luban.module.focuswindow.business

import android.content.Context
import android.os.SystemClock
import com.dalveren.luban.api.focuswindow.FocusWindowModuleApi
import com.dalveren.luban.module.focuswindow.data.FocusStatus

/**
 * The focus-window monitor: the app's attach queues the launch status (which binds CoreService
 * after the cold delay), and the page the launch lands on is sent as focused.
 */
class FocusWindowModule : FocusWindowModuleApi {

    override fun onAppAttachStart(context: Context, startUptimeMillis: Long) {
        FocusWindowClient.sendStatusMessage(FocusWindowConfig.delayFor(FocusWindowClient.launchCount), startUptimeMillis)
    }

    override fun setLaunch2Page(page: String) {
        FocusWindowClient.sendStatus(FocusStatus.FOCUS, SystemClock.uptimeMillis(), page)
    }
}
