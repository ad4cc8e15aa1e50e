package com.dalveren.luban.api.nativecrash

import com.dalveren.luban.module.nativecrash.business.NativeCrashCommon

/**
 * The native crash monitor's own test hook, used when no monitor is deployed: the test crash
 * still happens.
 */
class NativeCrashModuleImpl : NativeCrashModuleApi {
    override fun testNativeCrash() {
        NativeCrashCommon.triggerNativeCrash()
    }
}
