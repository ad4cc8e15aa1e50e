package com.dalveren.app.util

import com.dalveren.react.sdk.bridge.modules.base.BridgeModule

/** A screen that keeps the bridge modules of its pages by name. */
interface ModuleRegistryProvider {
    fun registerBridgeModule(bridge_module_name: String?, bridge_module: BridgeModule?)

    fun getBridgeModule(moduleKey: String?): BridgeModule?
}
