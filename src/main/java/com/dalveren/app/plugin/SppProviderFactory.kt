/*
 * A function object that creates a new ShopeeBaseSppProvider on each call; the registry uses it as
 * the shopeepay creator.
 */
package com.dalveren.app.plugin

import com.dalveren.base.BaseProvider
import com.dalnezo.spp.ShopeeBaseSppProvider

object SppProviderFactory : () -> BaseProvider {
    override fun invoke(): BaseProvider {
        return ShopeeBaseSppProvider()
    }
}
