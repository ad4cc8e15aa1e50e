/*
 * Registers the launch module's implementation class name under LaunchModuleApi, paired with
 * LaunchLiteWindowModuleFactory.launchNoop from another package, and then loads the service.
 * Invoking the object returns the loaded module or, on a null load, what launchNoop.call()
 * creates.
 */
package com.dalveren.luban.core

import com.dalveren.app.camera.LaunchLiteWindowModuleFactory
import com.dalveren.luban.api.launch.LaunchModuleApi
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry

internal object LaunchModuleFetcher : () -> Any {

    override fun invoke(): Any {
        SpearRegistry.registerService(
            LaunchModuleApi::class.java,
            "com.dalveren.luban.module.launch.business.LaunchModule",
            LaunchLiteWindowModuleFactory.launchNoop
        )
        return SpearLoader.load(LaunchModuleApi::class.java)?.also {
            if (LLog.isDebug) LLog.d("SpearHelper", "[fetchSpear] register com.dalveren.luban.module.launch.business.LaunchModule")
        } ?: LLog.w("SpearHelper", "[fetchSpear] empty after register, return noop").let {
            // Reached only when load returns null; the warning is logged first, then launchNoop
            // supplies the result.
            LaunchLiteWindowModuleFactory.launchNoop.call()
        }
    }
}
