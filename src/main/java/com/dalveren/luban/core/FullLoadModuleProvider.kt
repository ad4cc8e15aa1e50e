/*
 * Returns a non-null FullLoadModuleApi service. Each call registers the implementation class name
 * with SpearReflectHelper along with a FullLoadModuleNoop factory, then fetches the service from
 * SpearLoader.
 */
package com.dalveren.luban.core

import com.dalveren.luban.api.fullload.FullLoadModuleApi
import com.dalveren.luban.api.fullload.FullLoadModuleNoop
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearReflectHelper
import java.util.concurrent.Callable

object FullLoadModuleProvider : () -> FullLoadModuleApi {
    override fun invoke(): FullLoadModuleApi {
        // register the implementation by reflection, the noop stands in when it cannot be loaded
        SpearReflectHelper.registerService(
            FullLoadModuleApi::class.java,
            "com.dalveren.luban.module.fullload.business.FullLoadModule",
            Callable { FullLoadModuleNoop() })
        var service: Any? = SpearLoader.get(FullLoadModuleApi::class.java)
        if (service != null) {
            // The debug message is only built when LLog.debugEnabled is set, while the warning
            // below is logged unconditionally.
            if (LLog.debugEnabled) {
                LLog.debug("SpearHelper", "[fetchSpear] register com.dalveren.luban.module.fullload.business.FullLoadModule")
            }
        } else {
            LLog.warn("SpearHelper", "[fetchSpear] empty after register, return noop")
            // A new FullLoadModuleNoop is built here rather than through the registered Callable.
            service = FullLoadModuleNoop()
        }
        return service as FullLoadModuleApi
    }
}
