package com.dalveren.app.plugin

import com.dalveren.base.BaseFeatureProvider
import com.dalnezo.spp.ShopeeBaseSppProvider

/**
 * A singleton creator for PluginConfig.pluginInstanceCreator. Each invoke builds a new provider,
 * and PluginRegistry keeps only the first one per id.
 */
object SppProviderFactory : () -> BaseFeatureProvider {
    override fun invoke(): BaseFeatureProvider {
        return ShopeeBaseSppProvider()
    }
}
