/*
 * Looks up the Launch2ModuleApi through SpearLoader and then through the factory in
 * SpearRegistry.factories. There is no default implementation to fall back to, so this locator may
 * return null.
 */
package com.dalveren.luban.inner

import com.dalveren.luban.api.launch2.Launch2ModuleApi
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContextHolder

object Launch2ModuleLocator : Function0<Any?> {
    override fun invoke(): Any? {
        var api: Any? = null
        try {
            api = SpearLoader.load(Launch2ModuleApi::class.java)
        } catch (t: Throwable) {
        }
        // Fall back to the registered factory; debug builds fail fast when nothing is registered.
        if (api == null) {
            if (AppContextHolder.isDebug) {
                // A factory that throws, or one that returns something other than a
                // Launch2ModuleApi, ends in an exception here, because the debug branch has no
                // catch.
                api = SpearRegistry.factories[Launch2ModuleApi::class.java]?.invoke() as? Launch2ModuleApi
                    ?: throw RuntimeException(
                        "get " + Launch2ModuleApi::class.java.simpleName +
                            " before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
                    )
            } else {
                api = try {
                    SpearRegistry.factories[Launch2ModuleApi::class.java]?.invoke() as? Launch2ModuleApi
                } catch (t: Throwable) {
                    null
                }
            }
        }
        // In release this is null when both lookups fail, and ModuleDispatcher reaches the module
        // only through safe calls.
        return api as Launch2ModuleApi?
    }
}
