package com.dalveren.luban.api.focuswindow

import android.content.Context

/** The focus-window (input dispatch) monitor. */
interface FocusWindowModuleApi {
    /** Told when the application starts attaching, at [startUptimeMillis]. */
    fun onAppAttachStart(context: Context, startUptimeMillis: Long)
}
