/*
 * Provides the NativeCrashModuleApi service to callers that treat the object as a () ->
 * NativeCrashModuleApi? function. SpearLoader is tried first. When it returns null or throws, the
 * noop factory from SpearRegistry.noopFactories is used, and the build type decides what happens
 * if that also fails.
 */
package com.dalveren.luban.core

import com.dalveren.luban.api.nativecrash.NativeCrashModuleApi
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContextHolder
import util.text.builder.StringBuilderFactory

object NativeCrashModuleProvider : () -> NativeCrashModuleApi? {
    override fun invoke(): NativeCrashModuleApi? {
        var service: Any? = null
        try {
            // Any Throwable here leaves service null, sending control to the fallback rather than
            // to the caller.
            service = SpearLoader.get(NativeCrashModuleApi::class.java)
        } catch (e: Throwable) {
            // a failed lookup falls back to the noop below
        }
        if (service == null) {
            if (AppContextHolder.isDebug) {
                // debug builds fail fast when the module was not initialised
                service = SpearRegistry.noopFactories[NativeCrashModuleApi::class.java]?.invoke() as? NativeCrashModuleApi
                if (service == null) {
                    throw RuntimeException(androidx.appcompat.f.b(NativeCrashModuleApi::class.java, StringBuilderFactory.create("get "),
                        " before init, please check your init logic, and ensure deploy by reflect in SpearCollector"))
                }
            } else {
                // The try lets a release build degrade to a null result.
                service = try {
                    SpearRegistry.noopFactories[NativeCrashModuleApi::class.java]?.invoke() as? NativeCrashModuleApi
                } catch (e: Throwable) {
                    null
                }
            }
        }
        return service as NativeCrashModuleApi?
    }
}
