/*
 * Looks up the KOOM module through SpearLoader and, when that throws or gives null, falls back to
 * the provider stored for KoomModuleApi in SpearReflectHelper.providers.
 * AppContextHolder.isInitialized decides how a missing provider is treated: after app init it
 * throws, before init it quietly yields null.
 */
package com.dalveren.luban.core

import com.dalveren.luban.api.koom.KoomModuleApi
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearReflectHelper
import com.dalveren.luban.common.utils.context.AppContextHolder

internal object KoomModuleFallbackFetcher : () -> KoomModuleApi? {

    override fun invoke(): KoomModuleApi? {
        var koomModule = runCatching {
            SpearLoader.load(KoomModuleApi::class.java)
        }.getOrNull()
        if (koomModule == null) {
            // fallback to init by manual
            val isAppInit = AppContextHolder.isInitialized
            if (isAppInit) {
                koomModule = SpearReflectHelper.providers[KoomModuleApi::class.java]?.invoke() as? KoomModuleApi ?:
                    throw RuntimeException("get ${KoomModuleApi::class.java} before init, please check your init logic, and ensure deploy by reflect in SpearCollector")
            } else {
                koomModule = runCatching {
                    SpearReflectHelper.providers[KoomModuleApi::class.java]?.invoke() as? KoomModuleApi
                }.getOrNull()
            }
        }
        // This is null only when the app context was not yet initialized and no usable provider
        // was found.
        return koomModule
    }
}
