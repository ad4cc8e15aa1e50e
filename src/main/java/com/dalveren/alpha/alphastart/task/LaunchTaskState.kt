package com.dalveren.alpha.alphastart.task

/** What has happened yet in this launch, as the launch report needs to know. */
object LaunchTaskState {
    /** Set once the home screen has sent the user on to another page. */
    @JvmField
    @Volatile
    var hasNavigated = false
}
