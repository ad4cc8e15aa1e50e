/*
 * Registers the ANR module's implementation class name under AnrModuleApi, together with the ANR
 * factory, and then loads that service. Invoking the object returns the loaded module, or the
 * factory's product when loading yields null.
 */
package com.dalveren.luban.core

import com.dalveren.luban.api.anr.AnrModuleApi
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry

internal object AnrModuleFetcher : () -> Any {

    override fun invoke(): Any {
        SpearRegistry.registerService(
            AnrModuleApi::class.java,
            "com.dalveren.luban.module.anr.business.AnrModule",
            FocusWindowAnrModuleFactory.ANR
        )
        return SpearLoader.load(AnrModuleApi::class.java)?.also {
            if (LLog.isDebug) LLog.d("SpearHelper", "[fetchSpear] register com.dalveren.luban.module.anr.business.AnrModule")
        } ?: LLog.w("SpearHelper", "[fetchSpear] empty after register, return noop").let {
            FocusWindowAnrModuleFactory.ANR.call()
        }
    }
}
