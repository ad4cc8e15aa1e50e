package com.dalveren.luban.init

import com.dalveren.luban.api.fullload.FullLoadModuleApi
import com.dalveren.luban.api.lcp.LcpModuleApi
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry

/**
 * Holds the page-load (LCP) and full-load modules, each resolved on first use: the loaded module,
 * else the deployed factory's.
 */
class LcpFullLoadInit {
    val lcpModule: LcpModuleApi? by lazy {
        try {
            SpearLoader.load(LcpModuleApi::class.java)
                ?: SpearRegistry.factories[LcpModuleApi::class.java]?.invoke() as? LcpModuleApi
        } catch (t: Throwable) {
            null
        }
    }

    val fullLoadModule: FullLoadModuleApi? by lazy {
        try {
            SpearLoader.load(FullLoadModuleApi::class.java)
                ?: SpearRegistry.factories[FullLoadModuleApi::class.java]?.invoke() as? FullLoadModuleApi
        } catch (t: Throwable) {
            null
        }
    }

    val lcpModuleApi: LcpModuleApi? get() = lcpModule

    val fullLoadModuleApi: FullLoadModuleApi? get() = fullLoadModule
}
