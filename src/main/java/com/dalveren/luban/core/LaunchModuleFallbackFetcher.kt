/*
 * Obtains the launch module from SpearLoader, or failing that from the provider registered for
 * LaunchModuleApi in SpearReflectHelper.providers. If AppContextHolder is initialized a missing or
 * mistyped provider throws a RuntimeException; otherwise the lookup runs inside runCatching and
 * the result may be null.
 */
package com.dalveren.luban.core

import com.dalveren.luban.api.launch.LaunchModuleApi
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearReflectHelper
import com.dalveren.luban.common.utils.context.AppContextHolder

internal object LaunchModuleFallbackFetcher : () -> LaunchModuleApi? {

    override fun invoke(): LaunchModuleApi? {
        var launchModule = runCatching {
            SpearLoader.load(LaunchModuleApi::class.java)
        }.getOrNull()
        if (launchModule == null) {
            // fallback to init by manual
            val isAppInit = AppContextHolder.isInitialized
            if (isAppInit) {
                launchModule = SpearReflectHelper.providers[LaunchModuleApi::class.java]?.invoke() as? LaunchModuleApi ?:
                    throw RuntimeException("get ${LaunchModuleApi::class.java} before init, please check your init logic, and ensure deploy by reflect in SpearCollector")
            } else {
                // Before app init, runCatching turns a throwing provider into null instead of
                // propagating the exception.
                launchModule = runCatching {
                    SpearReflectHelper.providers[LaunchModuleApi::class.java]?.invoke() as? LaunchModuleApi
                }.getOrNull()
            }
        }
        return launchModule
    }
}
