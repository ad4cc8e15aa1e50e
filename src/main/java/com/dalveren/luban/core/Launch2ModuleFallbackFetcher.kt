/*
 * Fetches the Launch2 module by loading it with SpearLoader, then by invoking its
 * SpearReflectHelper provider if the load threw or returned null. Once AppContextHolder reports
 * initialization a missing provider is a hard error; before that, any failure simply leaves the
 * result null.
 */
package com.dalveren.luban.core

import com.dalveren.luban.api.launch2.Launch2ModuleApi
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearReflectHelper
import com.dalveren.luban.common.utils.context.AppContextHolder

internal object Launch2ModuleFallbackFetcher : () -> Launch2ModuleApi? {

    override fun invoke(): Launch2ModuleApi? {
        var launchModule = runCatching {
            SpearLoader.load(Launch2ModuleApi::class.java)
        }.getOrNull()
        if (launchModule == null) {
            // fallback to init by manual
            val isAppInit = AppContextHolder.isInitialized
            if (isAppInit) {
                // A provider that throws is not caught on this path, and one returning an object
                // that is not a Launch2ModuleApi fails the as? cast and hits the throw.
                launchModule = SpearReflectHelper.providers[Launch2ModuleApi::class.java]?.invoke() as? Launch2ModuleApi ?:
                    throw RuntimeException("get ${Launch2ModuleApi::class.java} before init, please check your init logic, and ensure deploy by reflect in SpearCollector")
            } else {
                launchModule = runCatching {
                    SpearReflectHelper.providers[Launch2ModuleApi::class.java]?.invoke() as? Launch2ModuleApi
                }.getOrNull()
            }
        }
        return launchModule
    }
}
