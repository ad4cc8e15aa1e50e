/*
 * Resolves the CustomModuleApi for ModuleDispatcher by trying SpearLoader, then the factory in
 * SpearRegistry.factories, then a new DefaultCustomModuleApi, so a normal return is never null.
 */
package com.dalveren.luban.inner

import com.dalveren.luban.api.custom.CustomModuleApi
import com.dalveren.luban.api.custom.DefaultCustomModuleApi
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContextHolder

object CustomModuleLocator : Function0<Any> {
    override fun invoke(): Any {
        var api: Any? = null
        try {
            // A Throwable here is swallowed and api stays null, which sends control on to the
            // registry path.
            api = SpearLoader.load(CustomModuleApi::class.java)
        } catch (t: Throwable) {
        }
        // Fall back to the registered factory; debug builds fail fast when nothing is registered.
        if (api == null) {
            if (AppContextHolder.isDebug) {
                // The debug branch has no catch, so a factory that throws escapes invoke. A result
                // that is not a CustomModuleApi becomes null through as? and also ends in the
                // RuntimeException.
                api = SpearRegistry.factories[CustomModuleApi::class.java]?.invoke() as? CustomModuleApi
                    ?: throw RuntimeException(
                        "get " + CustomModuleApi::class.java.simpleName +
                            " before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
                    )
            } else {
                api = try {
                    SpearRegistry.factories[CustomModuleApi::class.java]?.invoke() as? CustomModuleApi
                } catch (t: Throwable) {
                    null
                }
            }
        }
        return api as CustomModuleApi? ?: DefaultCustomModuleApi()
    }
}
