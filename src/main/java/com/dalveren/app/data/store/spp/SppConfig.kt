/*
 * Gives static access to a config manager that is fetched from the application component on first
 * use and reused after that.
 */
package com.dalveren.app.data.store.spp

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.ConfigManager

object SppConfig {

    @JvmField
    val managerLazy = lazy(SppManagerProvider)

    @JvmStatic
    fun getConfig(namespace: String, key: String, default: String): String =
        SppConfig.managerLazy.value.getConfig(namespace, key, default)

    /**
     * Throws if the application component is still null when the manager is first read.
     */
    private object SppManagerProvider : (() -> ConfigManager) {
        override fun invoke(): ConfigManager {
            return ShopeeApplication.getInstance().appComponent!!.miscUtil()
        }
    }
}
