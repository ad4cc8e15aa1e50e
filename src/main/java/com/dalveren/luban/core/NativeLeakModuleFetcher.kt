/*
 * Registers the native leak module's implementation class name under NativeLeakModuleApi with
 * MemoryNativeLeakModuleFactory.NATIVE_LEAK, then loads that service. Callers receive the loaded
 * module, or the NATIVE_LEAK factory's product after a warning when loading yields null.
 */
package com.dalveren.luban.core

import com.dalveren.luban.api.nativeleak.NativeLeakModuleApi
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry

internal object NativeLeakModuleFetcher : () -> Any {

    override fun invoke(): Any {
        SpearRegistry.registerService(
            NativeLeakModuleApi::class.java,
            "com.dalveren.luban.module.nativeleak.business.NativeLeakModule",
            MemoryNativeLeakModuleFactory.NATIVE_LEAK
        )
        return SpearLoader.load(NativeLeakModuleApi::class.java)?.also {
            // The debug log only fires when LLog.isDebug is set.
            if (LLog.isDebug) LLog.d("SpearHelper", "[fetchSpear] register com.dalveren.luban.module.nativeleak.business.NativeLeakModule")
        } ?: LLog.w("SpearHelper", "[fetchSpear] empty after register, return noop").let {
            MemoryNativeLeakModuleFactory.NATIVE_LEAK.call()
        }
    }
}
