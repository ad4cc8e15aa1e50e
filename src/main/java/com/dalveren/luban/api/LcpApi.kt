package com.dalveren.luban.api

import androidx.annotation.Keep
import androidx.appcompat.f
import com.dalveren.luban.api.lcp.DefaultLcpModuleApi
import com.dalveren.luban.api.lcp.LcpModuleApi
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContextHolder

/**
 * Page-load (largest content) entry point, resolving LcpModuleApi through api().
 */
@Keep
class LcpApi : BaseModuleApi<LcpModuleApi>() {

    /**
     * Tries the loader, then the registered factory, then DefaultLcpModuleApi. Debug throws when both yield
     * nothing; release falls back to the default.
     */
    @Keep
    override fun api(): LcpModuleApi {
        var module: Any? = null
        try {
            module = SpearLoader.load(LcpModuleApi::class.java)
        } catch (e: Throwable) {
        }
        if (module == null) {
            if (AppContextHolder.isDebug) {
                // A missing module is an init error in debug builds
                module = SpearRegistry.factories[LcpModuleApi::class.java]?.invoke() as? LcpModuleApi
                if (module == null) {
                    throw RuntimeException(
                        f.b(
                            LcpModuleApi::class.java, StringBuilder("get "),
                            " before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
                        )
                    )
                }
            } else {
                module = try {
                    SpearRegistry.factories[LcpModuleApi::class.java]?.invoke() as? LcpModuleApi
                } catch (e: Throwable) {
                    null
                }
            }
        }
        return (module as LcpModuleApi?) ?: DefaultLcpModuleApi()
    }
}
