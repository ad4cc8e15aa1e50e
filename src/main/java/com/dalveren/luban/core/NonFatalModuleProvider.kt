/*
 * Obtains the NonFatalModuleApi service by registering its implementation class with
 * SpearReflectHelper, alongside the noop factory PageLoadingNonfatalModuleFactory.NONFATAL, and
 * then reading the service from SpearLoader. When the loader returns null, a warning is logged and
 * that factory is called to produce the result.
 */
package com.dalveren.luban.core

import com.dalveren.luban.api.nonfatal.NonFatalModuleApi
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearReflectHelper

object NonFatalModuleProvider : () -> NonFatalModuleApi {
    override fun invoke(): NonFatalModuleApi {
        // The factory is kept in a local so registration and the fallback use the same one.
        val noop = PageLoadingNonfatalModuleFactory.NONFATAL
        // register the implementation by reflection, the noop stands in when it cannot be loaded
        SpearReflectHelper.registerService(
            NonFatalModuleApi::class.java,
            "com.dalveren.luban.module.nonfatal.business.NonFatalModule",
            noop)
        var service: Any? = SpearLoader.get(NonFatalModuleApi::class.java)
        if (service != null) {
            if (LLog.debugEnabled) {
                LLog.debug("SpearHelper", "[fetchSpear] register com.dalveren.luban.module.nonfatal.business.NonFatalModule")
            }
        } else {
            LLog.warn("SpearHelper", "[fetchSpear] empty after register, return noop")
            service = noop.call()
        }
        return service as NonFatalModuleApi
    }
}
