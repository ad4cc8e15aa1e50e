package com.dalveren.app.apm.ccms

import com.dalveren.app.apm.anr.AnrOptConfig

/**
 * The app's remote (CCMS) overrides of the monitor's own config, each read once per process.
 */
object CcmsConfigHolder {
    /** Whether the monitor's debug UI is on: UI sampling at full rate and the float window allowed. */
    val uiEnabled: Lazy<Boolean> = lazy { AnrOptConfig.getBoolean("apm_ui_monitor_enable", false) }

    /** The looper message sample rate that replaces the CCMS one; negative keeps the CCMS rate. */
    val looperSampleRate: Lazy<Int> = lazy { AnrOptConfig.getInt("apm_looper_message_sample_rate", -1) }
}
