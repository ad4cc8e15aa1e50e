/*
 * Provides the RnCrash2ModuleApi for ModuleDispatcher.getRnCrash2Module by checking SpearLoader
 * first, then SpearRegistry.factories, and ending with a new DefaultRnCrash2ModuleApi when neither
 * gives one.
 */
package com.dalveren.luban.inner

import com.dalveren.luban.api.rncrash2.DefaultRnCrash2ModuleApi
import com.dalveren.luban.api.rncrash2.RnCrash2ModuleApi
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContextHolder

object RnCrash2ModuleLocator : Function0<Any> {
    override fun invoke(): Any {
        var api: Any? = null
        try {
            // Whatever the loader throws is ignored, and api is left null for the fallback.
            api = SpearLoader.load(RnCrash2ModuleApi::class.java)
        } catch (t: Throwable) {
        }
        // Fall back to the registered factory; debug builds fail fast when nothing is registered.
        if (api == null) {
            if (AppContextHolder.isDebug) {
                api = SpearRegistry.factories[RnCrash2ModuleApi::class.java]?.invoke() as? RnCrash2ModuleApi
                    ?: throw RuntimeException(
                        "get " + RnCrash2ModuleApi::class.java.simpleName +
                            " before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
                    )
            } else {
                // Example: in a release build where the loader returns null and the registered
                // factory throws, the catch yields null and invoke returns
                // DefaultRnCrash2ModuleApi. The same case in a debug build lets the factory's
                // exception propagate instead.
                api = try {
                    SpearRegistry.factories[RnCrash2ModuleApi::class.java]?.invoke() as? RnCrash2ModuleApi
                } catch (t: Throwable) {
                    null
                }
            }
        }
        return api as RnCrash2ModuleApi? ?: DefaultRnCrash2ModuleApi()
    }
}
