package com.dalveren.luban.api.focuswindow

import android.content.Context

/** Stands in when the focus-window monitor is not installed: calls do nothing. */
class DefaultFocusWindowModuleApi : FocusWindowModuleApi {
    override fun onAppAttachStart(context: Context, startUptimeMillis: Long) {}

    override fun setLaunch2Page(page: String) {}
}
