/*
 * Registers the Launch2 module's implementation class name under Launch2ModuleApi with the LAUNCH
 * factory, then loads it. Callers get the loaded module, or the factory's product after a warning
 * when the load yields null.
 */
package com.dalveren.luban.core

import com.dalveren.luban.api.launch2.Launch2ModuleApi
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry

internal object Launch2ModuleFetcher : () -> Any {

    override fun invoke(): Any {
        SpearRegistry.registerService(
            Launch2ModuleApi::class.java,
            "com.dalveren.luban.module.launch2.business.Launch2Module",
            LaunchRnCrashModuleFactory.LAUNCH
        )
        return SpearLoader.load(Launch2ModuleApi::class.java)?.also {
            if (LLog.isDebug) LLog.d("SpearHelper", "[fetchSpear] register com.dalveren.luban.module.launch2.business.Launch2Module")
        } ?: LLog.w("SpearHelper", "[fetchSpear] empty after register, return noop").let {
            // LAUNCH comes from LaunchRnCrashModuleFactory, which also supplies the RN crash
            // module's fallback.
            LaunchRnCrashModuleFactory.LAUNCH.call()
        }
    }
}
