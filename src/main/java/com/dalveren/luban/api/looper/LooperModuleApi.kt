package com.dalveren.luban.api.looper

import android.app.Application

/** The main-looper monitor: message and input timings, and what the looper held at an ANR. */
interface LooperModuleApi {
    /** An ANR was detected; its report was written to [anrFilePath] at [time]. */
    fun onAnrDetected(anrFilePath: String?, time: Long)

    fun isListeningToFd(fd: Boolean): Boolean

    /** Starts the input ANR protector before the monitor itself is set up. */
    fun startInputAnrProtectV3Early(
        application: Application,
        looperModuleOn: Boolean,
        apiVersion: Long,
        enableInputMethod: Boolean,
        preLoopTimeoutMillis: Long,
        nextMessageTimeLimitMillis: Long,
        loopDiffTimeLimitMillis: Long,
        enableSilentMode: Boolean,
        enable360: Boolean,
        enableInputMethodTimeline: Boolean,
        enableInputMonitor: Boolean,
        enableApplicationInfoMonitor: Boolean,
        sampledOfAnrNewMethod: Int,
        noStartDelay: Boolean,
        enableAnrDetectedOptimize: Boolean,
        isLaunchFilterV2On: Boolean,
    )

    /** Writes the pending messages of the main looper to [filePath]. */
    fun dumpMessageQueue(filePath: String?, isDump: Boolean, suffix: String, scene: Long)
}
