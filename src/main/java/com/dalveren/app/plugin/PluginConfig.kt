package com.dalveren.app.plugin

import com.dalveren.base.BaseFeatureProvider

/**
 * PluginRegistry uses pluginInstanceCreator when it is set. Otherwise it loads pluginClass by
 * reflection, and an empty pluginClass with no creator yields no provider.
 */
data class PluginConfig(
    val id: String,
    val pluginClass: String,
    val pluginInstanceCreator: (() -> BaseFeatureProvider)?,
    val routerList: MutableList<String>,
    val webBridges: MutableList<String>,
    val routerRegex: String?,
    val shellModuleName: String? = null,
    val rnBridges: MutableList<String> = mutableListOf(),
    val rnViews: MutableList<String> = mutableListOf(),
    val dfConfig: DynamicFeatureConfig? = null,
) {
    // Configs are identified by id only
    override fun equals(other: Any?): Boolean {
        return id == (other as PluginConfig).id
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + pluginClass.hashCode()
        result = 31 * result + (pluginInstanceCreator?.hashCode() ?: 0)
        result = 31 * result + routerList.hashCode()
        result = 31 * result + webBridges.hashCode()
        result = 31 * result + (routerRegex?.hashCode() ?: 0)
        result = 31 * result + (shellModuleName?.hashCode() ?: 0)
        result = 31 * result + rnBridges.hashCode()
        result = 31 * result + rnViews.hashCode()
        result = 31 * result + (dfConfig?.hashCode() ?: 0)
        return result
    }
}
