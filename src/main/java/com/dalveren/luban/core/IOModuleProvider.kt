/*
 * Provides the IOModuleApi service by registering the implementation class name and an
 * IOModuleNoop factory with SpearReflectHelper, then querying SpearLoader for the service.
 */
package com.dalveren.luban.core

import com.dalveren.luban.api.io.IOModuleApi
import com.dalveren.luban.api.io.IOModuleNoop
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearReflectHelper
import java.util.concurrent.Callable

object IOModuleProvider : () -> IOModuleApi {
    /**
     * Registration runs on each invoke, not once, so every call repeats the reflective
     * registration before the lookup.
     */
    override fun invoke(): IOModuleApi {
        // register the implementation by reflection, the noop stands in when it cannot be loaded
        SpearReflectHelper.registerService(
            IOModuleApi::class.java,
            "com.dalveren.luban.module.io.business.IOModule",
            Callable { IOModuleNoop() })
        var service: Any? = SpearLoader.get(IOModuleApi::class.java)
        if (service != null) {
            if (LLog.debugEnabled) {
                LLog.debug("SpearHelper", "[fetchSpear] register com.dalveren.luban.module.io.business.IOModule")
            }
        } else {
            LLog.warn("SpearHelper", "[fetchSpear] empty after register, return noop")
            // Reached only when SpearLoader still returns null after registration.
            service = IOModuleNoop()
        }
        return service as IOModuleApi
    }
}
