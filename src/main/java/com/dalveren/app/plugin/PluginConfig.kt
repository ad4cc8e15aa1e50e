/*
 * Immutable description of one plugin: its id, a provider class name or creator, its routing and
 * bridge name lists, and optional dynamic-feature settings.
 */
package com.dalveren.app.plugin

import com.dalveren.base.BaseProvider

data class PluginConfig(
    @JvmField val pluginId: String,
    @JvmField val pluginClass: String,
    @JvmField val pluginInstanceCreator: (() -> BaseProvider)?,
    @JvmField val routerList: List<String>,
    @JvmField val webBridges: List<String>,
    @JvmField val routerRegex: String?,
    @JvmField val rnBridges: List<String> = emptyList(),
    @JvmField val rnViews: List<String> = emptyList(),
    @JvmField val dfConfig: DynamicFeatureConfig? = null,
    @JvmField val shellModuleName: String? = null,
) {
    // Configs are identified by id only
    override fun equals(other: Any?): Boolean {
        return pluginId == (other as PluginConfig).pluginId
    }

    /**
     * Hashes only pluginId so that it agrees with equals; configs with the same id collapse into
     * one entry when used in hash sets or as map keys.
     */
    override fun hashCode(): Int {
        return pluginId.hashCode()
    }
}
