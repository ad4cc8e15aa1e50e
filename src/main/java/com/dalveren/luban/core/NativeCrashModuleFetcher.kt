/*
 * Registers the native crash module's implementation class name under NativeCrashModuleApi, using
 * a lambda that builds NativeCrashModuleImpl as the factory, then loads the service. A null load
 * is answered with a new NativeCrashModuleImpl.
 */
package com.dalveren.luban.core

import com.dalveren.luban.api.nativecrash.NativeCrashModuleApi
import com.dalveren.luban.api.nativecrash.NativeCrashModuleImpl
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry

internal object NativeCrashModuleFetcher : () -> Any {

    override fun invoke(): Any {
        SpearRegistry.registerService(
            NativeCrashModuleApi::class.java,
            "com.dalveren.luban.module.nativecrash.business.NativeCrashModule"
        ) { NativeCrashModuleImpl() }
        return SpearLoader.load(NativeCrashModuleApi::class.java)?.also {
            if (LLog.isDebug) LLog.d("SpearHelper", "[fetchSpear] register com.dalveren.luban.module.nativecrash.business.NativeCrashModule")
        } ?: LLog.w("SpearHelper", "[fetchSpear] empty after register, return noop").let {
            // Builds a fresh instance directly rather than calling the lambda passed to
            // registerService.
            NativeCrashModuleImpl()
        }
    }
}
