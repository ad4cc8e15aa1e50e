package com.dalveren.luban.api

import androidx.annotation.Keep
import androidx.appcompat.f
import com.dalveren.luban.api.network.DefaultNetworkModuleApi
import com.dalveren.luban.api.network.NetworkModuleApi
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContextHolder

/**
 * Network entry point, resolving NetworkModuleApi through api().
 */
@Keep
class NetworkApi : BaseModuleApi<NetworkModuleApi>() {

    /**
     * Tries the loader, then the registered factory, then DefaultNetworkModuleApi. Debug throws when both yield
     * nothing; release falls back to the default.
     */
    @Keep
    override fun api(): NetworkModuleApi {
        var module: Any? = null
        try {
            module = SpearLoader.load(NetworkModuleApi::class.java)
        } catch (e: Throwable) {
        }
        if (module == null) {
            if (AppContextHolder.isDebug) {
                // A missing module is an init error in debug builds
                module = SpearRegistry.factories[NetworkModuleApi::class.java]?.invoke() as? NetworkModuleApi
                if (module == null) {
                    throw RuntimeException(
                        f.b(
                            NetworkModuleApi::class.java, StringBuilder("get "),
                            " before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
                        )
                    )
                }
            } else {
                module = try {
                    SpearRegistry.factories[NetworkModuleApi::class.java]?.invoke() as? NetworkModuleApi
                } catch (e: Throwable) {
                    null
                }
            }
        }
        return (module as NetworkModuleApi?) ?: DefaultNetworkModuleApi()
    }
}
