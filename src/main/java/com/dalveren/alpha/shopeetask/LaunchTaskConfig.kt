package com.dalveren.alpha.shopeetask

/** The launch runner's state as other code reads it. */
object LaunchTaskConfig {
    /** True only while the runner is starting the launch tasks. */
    @JvmField
    @Volatile
    var isStarting = false
}
