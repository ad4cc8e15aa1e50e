package com.dalveren.luban.api.looper

import android.app.Application
import com.dalveren.luban.base.filecache.service.FileCacheService
import java.util.concurrent.locks.Lock

/** The main-looper monitor: message and input timings, and what the looper held at an ANR. */
interface LooperModuleApi {
    /** An ANR was detected; its report was written to [anrFilePath] at [time]. */
    fun onAnrDetected(anrFilePath: String?, time: Long)

    fun isListeningToFd(fd: Boolean): Boolean

    /** The directory the looper data of ANRs and blocks is cached in (created if missing). */
    fun cacheDir(): FileCacheService

    /** The lock held while the cached looper data is written or read. */
    fun fileLock(): Lock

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
