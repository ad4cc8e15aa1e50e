package com.dalveren.luban.api.focuswindow

import android.content.Context

/** The focus-window (input dispatch) monitor. */
interface FocusWindowModuleApi {
    /** Told when the application starts attaching, at [startUptimeMillis]. */
    fun onAppAttachStart(context: Context, startUptimeMillis: Long)

    /** Names the page that the launch lands on. */
    fun setLaunch2Page(page: String)
}
