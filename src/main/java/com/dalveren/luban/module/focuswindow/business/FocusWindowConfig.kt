package com.dalveren.luban.module.focuswindow.business

/**
 * The limits and timings of the focus-window binding. The client reads them when it binds
 * CoreService and hands most of them to the service as intent extras.
 */
internal object FocusWindowConfig {
    /** Bind attempts allowed in one process. */
    var MAX_BIND_TIMES = 3

    /** Launches served by one binding before the service starts over. */
    var OPT_INTERVAL = 3

    /** Available memory (bytes) below which no binding is made. */
    var MEMORY_THRESHOLD = 200L * 1024 * 1024

    /** Whether the first (cold) launch waits instead of binding at once. */
    var DELAY_LAUNCH = false

    /** Milliseconds the service waits for a focused window on a cold launch, and otherwise. */
    var COLD_TIMEOUT = 10_000L
    var NON_COLD_TIMEOUT = 5_000L

    /** Milliseconds a status waits before it goes out while no client is connected. */
    var COLD_DELAY = 3_000L
    var NON_COLD_DELAY = 1_000L

    /** Whether pre-Q devices send the caller's timestamp on every launch. */
    var LEGACY_LAUNCH_CHECK = false

    var BACK_KEY_TIMES = 2
    var INPUT_DOWN_TIMES = 3
    var ACTIVITY_RESUME_DURATION = 2_000L
    var ACTIVITY_PAUSE_DURATION = 2_000L
    var ACTIVITY_START_TIMES = 3
    var PAUSE_AFTER_FOCUS_WINDOW = false
    var FIX_NON_LAUNCH = false

    /** Whether the records also go to a log file the service can append to. */
    var ENABLE_FILE_LOG = false

    /** Milliseconds after the bind within which the service counts the process as just started. */
    var PROCESS_THRESHOLD = 5_000L

    fun shouldDelayLaunch(): Boolean = DELAY_LAUNCH

    /** The delay of a status: the cold one before the first launch, the shorter one after. */
    fun delayFor(launchCount: Int): Long = if (launchCount <= 0) COLD_DELAY else NON_COLD_DELAY
}
