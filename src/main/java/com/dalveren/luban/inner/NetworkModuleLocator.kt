/*
 * Resolves the NetworkModuleApi behind ModuleDispatcher.getNetworkModule by trying SpearLoader,
 * then the registered factory, then a new DefaultNetworkModuleApi. That last step is what lets the
 * getter cast without a null check.
 */
package com.dalveren.luban.inner

import com.dalveren.luban.api.network.DefaultNetworkModuleApi
import com.dalveren.luban.api.network.NetworkModuleApi
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContextHolder

object NetworkModuleLocator : Function0<Any> {
    override fun invoke(): Any {
        var api: Any? = null
        try {
            api = SpearLoader.load(NetworkModuleApi::class.java)
        } catch (t: Throwable) {
        }
        // Fall back to the registered factory; debug builds fail fast when nothing is registered.
        if (api == null) {
            if (AppContextHolder.isDebug) {
                // Debug lookups are not caught: a throwing factory escapes, and a missing factory
                // or a wrongly typed result raises the RuntimeException below.
                api = SpearRegistry.factories[NetworkModuleApi::class.java]?.invoke() as? NetworkModuleApi
                    ?: throw RuntimeException(
                        "get " + NetworkModuleApi::class.java.simpleName +
                            " before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
                    )
            } else {
                api = try {
                    // Release lookups catch every Throwable, so a failing factory still leads to
                    // the default below.
                    SpearRegistry.factories[NetworkModuleApi::class.java]?.invoke() as? NetworkModuleApi
                } catch (t: Throwable) {
                    null
                }
            }
        }
        return api as NetworkModuleApi? ?: DefaultNetworkModuleApi()
    }
}
