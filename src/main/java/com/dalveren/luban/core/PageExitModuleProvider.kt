/*
 * Provides the PageExitModuleApi service. It registers the implementation class name with
 * SpearReflectHelper, using PageExitStorageModuleFactory.PAGE_EXIT as the noop, then asks
 * SpearLoader for the service.
 */
package com.dalveren.luban.core

import com.dalveren.luban.api.pageexit.PageExitModuleApi
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearReflectHelper

object PageExitModuleProvider : () -> PageExitModuleApi {
    override fun invoke(): PageExitModuleApi {
        val noop = PageExitStorageModuleFactory.PAGE_EXIT
        // register the implementation by reflection, the noop stands in when it cannot be loaded
        SpearReflectHelper.registerService(
            PageExitModuleApi::class.java,
            "com.dalveren.luban.module.pageexit.business.PageExitModule",
            noop)
        var service: Any? = SpearLoader.get(PageExitModuleApi::class.java)
        // Success is logged only when LLog.debugEnabled is true, under the SpearHelper tag shared
        // by every provider here that registers by reflection.
        if (service != null) {
            if (LLog.debugEnabled) {
                LLog.debug("SpearHelper", "[fetchSpear] register com.dalveren.luban.module.pageexit.business.PageExitModule")
            }
        } else {
            LLog.warn("SpearHelper", "[fetchSpear] empty after register, return noop")
            // The noop comes from the same factory that was registered.
            service = noop.call()
        }
        return service as PageExitModuleApi
    }
}
