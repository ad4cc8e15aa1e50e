package com.dalveren.luban.toggle

/**
 * Start-up switches of the monitor, set by the host app before the monitor starts. All are off
 * (and the keys empty) until set.
 */
object ToggleFlags {
    @JvmField var enabled = false
    @JvmField var lubanInitEnabled = false
    @JvmField var debugMode = false
    @JvmField var asyncEnabled = false
    @JvmField var attachOptimized = false
    @JvmField var mainThreadOpt = false
    @JvmField var anrProtectEnabled = false
    @JvmField var preStartHandlerThread = false
    @JvmField var logEnabled = false
    @JvmField var jsFrameGraphEnabled = false
    @JvmField var mmkvEnabled = false
    @JvmField var mmkvMode = false
    @JvmField var preloadMmkv = false
    @JvmField var useSharedThreadPool = false

    /** Key of the remote config set that the monitor config is parsed from; empty for the default set. */
    @JvmField var ccmsKey = ""

    @JvmField var tag = ""
}
