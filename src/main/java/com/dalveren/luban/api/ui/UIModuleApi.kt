package com.dalveren.luban.api.ui

import android.app.Activity
import android.content.Context

/** The monitor's debug window: a button and a status line per monitor, and a details page. */
interface UIModuleApi {
    /** Adds or replaces [button]; [remove] takes it off instead. */
    fun updateButton(button: ButtonInfo, remove: Boolean)

    /** Shows [status] as the current state of the monitor [name]. */
    fun updateStatus(name: String, status: String)

    /** The last data that the monitor [name] left for the details page. */
    fun getCache(name: String): Any?

    fun showApmDetails(context: Context, data: Any?)

    /** Shows ([show]) or hides the debug float window over [activity], or over the top page when null. */
    fun showDebugWindow(activity: Activity?, show: Boolean)
}
