/*
 * Fetches the KoomModuleApi service. The implementation class name and a KoomModuleNoop factory go
 * to SpearReflectHelper, then SpearLoader is asked for the service, and a new KoomModuleNoop is
 * returned if it gives null.
 */
package com.dalveren.luban.core

import com.dalveren.luban.api.koom.KoomModuleApi
import com.dalveren.luban.api.koom.KoomModuleNoop
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearReflectHelper
import java.util.concurrent.Callable

object KoomModuleProvider : () -> KoomModuleApi {
    override fun invoke(): KoomModuleApi {
        // register the implementation by reflection, the noop stands in when it cannot be loaded
        SpearReflectHelper.registerService(
            KoomModuleApi::class.java,
            "com.dalveren.luban.module.koom.business.KoomModule",
            Callable { KoomModuleNoop() })
        var service: Any? = SpearLoader.get(KoomModuleApi::class.java)
        if (service != null) {
            if (LLog.debugEnabled) {
                LLog.debug("SpearHelper", "[fetchSpear] register com.dalveren.luban.module.koom.business.KoomModule")
            }
        } else {
            LLog.warn("SpearHelper", "[fetchSpear] empty after register, return noop")
            service = KoomModuleNoop()
        }
        // A non-null object of another type from SpearLoader would throw ClassCastException here,
        // as nothing checks its type earlier.
        return service as KoomModuleApi
    }
}
