package com.dalveren.luban.api.nativecrash

import android.os.Process

/**
 * The native crash monitor's own test hook, used when no monitor is deployed: the test crash
 * still happens, by the signal a native fault raises.
 */
class NativeCrashModuleImpl : NativeCrashModuleApi {
    override fun testNativeCrash() {
        Process.sendSignal(Process.myPid(), 11)
    }
}
