package com.dalveren.luban.init

import com.dalveren.luban.api.rnlag.RNLagModuleApi
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry

/** Holds the React Native lag module, resolved on first use: the loaded module, else the deployed factory's. */
class RNLagInit {
    val rnLagModule: RNLagModuleApi? by lazy {
        try {
            SpearLoader.load(RNLagModuleApi::class.java)
                ?: SpearRegistry.factories[RNLagModuleApi::class.java]?.invoke() as? RNLagModuleApi
        } catch (t: Throwable) {
            null
        }
    }

    val rnLagModuleApi: RNLagModuleApi? get() = rnLagModule
}
