/*
 * Obtains the FpsModuleApi service. It registers the implementation class by name with
 * SpearReflectHelper, together with the noop factory FpsLockModuleFactory.FPS, then reads the
 * service back from SpearLoader. If the loader still has nothing, a warning is logged and the noop
 * factory is called directly.
 */
package com.dalveren.luban.core

import com.dalveren.luban.api.fps.FpsModuleApi
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearReflectHelper

object FpsModuleProvider : () -> FpsModuleApi {
    override fun invoke(): FpsModuleApi {
        val noop = FpsLockModuleFactory.FPS
        // register the implementation by reflection, the noop stands in when it cannot be loaded
        SpearReflectHelper.registerService(
            FpsModuleApi::class.java,
            "com.dalveren.luban.module.fps.business.FpsModule",
            noop)
        var service: Any? = SpearLoader.get(FpsModuleApi::class.java)
        if (service != null) {
            if (LLog.debugEnabled) {
                LLog.debug("SpearHelper", "[fetchSpear] register com.dalveren.luban.module.fps.business.FpsModule")
            }
        } else {
            LLog.warn("SpearHelper", "[fetchSpear] empty after register, return noop")
            service = noop.call()
        }
        // A null from noop.call() would make this non-null cast throw.
        return service as FpsModuleApi
    }
}
