package com.dalveren.luban.module.nativecrash.business

import android.os.Process

/** What the native crash monitor shares with its test hooks. */
object NativeCrashCommon {
    private const val SIGSEGV = 11

    /** Crashes the process as a native fault would, so that the monitor's capture can be checked. */
    @JvmStatic
    fun triggerNativeCrash() {
        Process.sendSignal(Process.myPid(), SIGSEGV)
    }
}
