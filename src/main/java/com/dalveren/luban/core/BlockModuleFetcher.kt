/*
 * Registers the block module's implementation class name under BlockModuleApi, then loads that
 * service. Invoking the object returns the loaded module, or the BLOCK factory's product when
 * loading gives null.
 */
package com.dalveren.luban.core

import com.dalveren.luban.api.block.BlockModuleApi
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry

internal object BlockModuleFetcher : () -> Any {

    override fun invoke(): Any {
        SpearRegistry.registerService(
            BlockModuleApi::class.java,
            "com.dalveren.luban.module.block.business.BlockModule",
            BlockNetworkModuleFactory.BLOCK
        )
        return SpearLoader.load(BlockModuleApi::class.java)?.also {
            // A successful load is only logged when debug logging is on; the module itself passes
            // through also unchanged.
            if (LLog.isDebug) LLog.d("SpearHelper", "[fetchSpear] register com.dalveren.luban.module.block.business.BlockModule")
        } ?: LLog.w("SpearHelper", "[fetchSpear] empty after register, return noop").let {
            BlockNetworkModuleFactory.BLOCK.call()
        }
    }
}
