/*
 * Registers the LCP module's implementation class name under LcpModuleApi with
 * LcpImageModuleFactory.LCP, then loads it. Callers get the loaded module or, when loading returns
 * null, the LCP factory's object.
 */
package com.dalveren.luban.core

import com.dalveren.luban.api.lcp.LcpModuleApi
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry

internal object LcpModuleFetcher : () -> Any {

    override fun invoke(): Any {
        SpearRegistry.registerService(
            LcpModuleApi::class.java,
            "com.dalveren.luban.module.lcp.business.LcpModule",
            LcpImageModuleFactory.LCP
        )
        return SpearLoader.load(LcpModuleApi::class.java)?.also {
            if (LLog.isDebug) LLog.d("SpearHelper", "[fetchSpear] register com.dalveren.luban.module.lcp.business.LcpModule")
        } ?: LLog.w("SpearHelper", "[fetchSpear] empty after register, return noop").let {
            LcpImageModuleFactory.LCP.call()
        }
    }
}
