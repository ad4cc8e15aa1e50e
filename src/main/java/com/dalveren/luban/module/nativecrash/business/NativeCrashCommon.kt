package com.dalveren.luban.module.nativecrash.business

import android.os.Process
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.reporter.ReportSampler

/** What the native crash monitor shares with its test hooks. */
object NativeCrashCommon {
    private const val SIGSEGV = 11

    /** Crashes the process as a native fault would, so that the monitor's capture can be checked. */
    @JvmStatic
    fun triggerNativeCrash() {
        Process.sendSignal(Process.myPid(), SIGSEGV)
    }

    /**
     * Whether this crash report carries its crash directory (zipped) as attribution data: drawn at
     * the bugsnag monitor's native attribute rate, off when no config has been loaded.
     */
    @JvmStatic
    fun isAttributeSampled(): Boolean =
        ReportSampler.policy.isSampledPercent(CcmsApmConfig.bugsnagMonitor?.nativeAttributeSampleRate ?: 0)
}
