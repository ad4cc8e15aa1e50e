package com.dalveren.luban.init

import com.dalveren.luban.api.fps.FpsModuleApi
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry

/** Holds the frame-rate module, resolved on first use: the loaded module, else the deployed factory's. */
class FpsInit {
    val fpsModule: FpsModuleApi? by lazy {
        try {
            SpearLoader.load(FpsModuleApi::class.java)
                ?: SpearRegistry.factories[FpsModuleApi::class.java]?.invoke() as? FpsModuleApi
        } catch (t: Throwable) {
            null
        }
    }

    val fpsModuleApi: FpsModuleApi? get() = fpsModule
}
