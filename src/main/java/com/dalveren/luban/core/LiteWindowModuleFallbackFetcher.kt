/*
 * Loads the lite-window module through SpearLoader and, if that throws or returns null, invokes
 * the provider kept for LiteWindowModuleApi in SpearReflectHelper.providers. The
 * AppContextHolder.isInitialized flag picks the failure mode: after init a missing or wrongly
 * typed provider throws, before init the fetcher returns null.
 */
package com.dalveren.luban.core

import com.dalveren.luban.api.litewindow.LiteWindowModuleApi
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearReflectHelper
import com.dalveren.luban.common.utils.context.AppContextHolder

internal object LiteWindowModuleFallbackFetcher : () -> LiteWindowModuleApi? {

    override fun invoke(): LiteWindowModuleApi? {
        var liteWindowModule = runCatching {
            SpearLoader.load(LiteWindowModuleApi::class.java)
        }.getOrNull()
        if (liteWindowModule == null) {
            // fallback to init by manual
            val isAppInit = AppContextHolder.isInitialized
            if (isAppInit) {
                // Exceptions thrown by the provider itself are not caught here, unlike the
                // uninitialized branch below.
                liteWindowModule = SpearReflectHelper.providers[LiteWindowModuleApi::class.java]?.invoke() as? LiteWindowModuleApi ?:
                    throw RuntimeException("get ${LiteWindowModuleApi::class.java} before init, please check your init logic, and ensure deploy by reflect in SpearCollector")
            } else {
                liteWindowModule = runCatching {
                    SpearReflectHelper.providers[LiteWindowModuleApi::class.java]?.invoke() as? LiteWindowModuleApi
                }.getOrNull()
            }
        }
        return liteWindowModule
    }
}
