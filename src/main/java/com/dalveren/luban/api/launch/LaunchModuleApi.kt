package com.dalveren.luban.api.launch

/** The launch monitor: reports the launch measured so far when the app reaches a launch event. */
interface LaunchModuleApi {
    /** Reports now, for the [LaunchEventType] value [event]. */
    fun reportNow(event: Int)
}
