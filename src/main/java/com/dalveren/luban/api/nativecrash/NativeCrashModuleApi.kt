package com.dalveren.luban.api.nativecrash

/** The native crash monitor. */
interface NativeCrashModuleApi {
    /** Crashes in native code on purpose, to check that the monitor catches it. */
    fun testNativeCrash()
}
