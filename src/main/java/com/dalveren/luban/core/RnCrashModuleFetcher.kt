/*
 * Registers the RN crash module's implementation class name under RnCrashModuleApi with
 * LaunchRnCrashModuleFactory.RN_CRASH, then loads that service. The loaded module is returned when
 * present, otherwise RN_CRASH produces the result.
 */
package com.dalveren.luban.core

import com.dalveren.luban.api.rncrash.RnCrashModuleApi
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry

internal object RnCrashModuleFetcher : () -> Any {

    override fun invoke(): Any {
        SpearRegistry.registerService(
            RnCrashModuleApi::class.java,
            "com.dalveren.luban.module.rncrash.business.RnCrashModule",
            LaunchRnCrashModuleFactory.RN_CRASH
        )
        return SpearLoader.load(RnCrashModuleApi::class.java)?.also {
            if (LLog.isDebug) LLog.d("SpearHelper", "[fetchSpear] register com.dalveren.luban.module.rncrash.business.RnCrashModule")
        } ?: LLog.w("SpearHelper", "[fetchSpear] empty after register, return noop").let {
            // The let block ignores the warning's return value, so this call alone is the fallback
            // result.
            LaunchRnCrashModuleFactory.RN_CRASH.call()
        }
    }
}
