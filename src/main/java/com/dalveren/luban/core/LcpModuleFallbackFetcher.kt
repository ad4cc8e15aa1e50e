/*
 * Resolves the LCP module from SpearLoader, then from its SpearReflectHelper provider when the
 * load fails or is empty. After AppContextHolder is initialized, the absence of a usable provider
 * throws; before that, errors become null.
 */
package com.dalveren.luban.core

import com.dalveren.luban.api.lcp.LcpModuleApi
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearReflectHelper
import com.dalveren.luban.common.utils.context.AppContextHolder

internal object LcpModuleFallbackFetcher : () -> LcpModuleApi? {

    override fun invoke(): LcpModuleApi? {
        var launchModule = runCatching {
            SpearLoader.load(LcpModuleApi::class.java)
        }.getOrNull()
        if (launchModule == null) {
            // fallback to init by manual
            val isAppInit = AppContextHolder.isInitialized
            if (isAppInit) {
                launchModule = SpearReflectHelper.providers[LcpModuleApi::class.java]?.invoke() as? LcpModuleApi ?:
                    throw RuntimeException("get ${LcpModuleApi::class.java} before init, please check your init logic, and ensure deploy by reflect in SpearCollector")
            } else {
                launchModule = runCatching {
                    SpearReflectHelper.providers[LcpModuleApi::class.java]?.invoke() as? LcpModuleApi
                }.getOrNull()
            }
        }
        // Non-null whenever the app context was initialized, since that branch either assigns a
        // module or throws.
        return launchModule
    }
}
