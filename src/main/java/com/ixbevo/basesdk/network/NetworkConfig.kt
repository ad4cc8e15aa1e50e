/*
 * Serves network preference reads from the remote config provider. It chooses the config module
 * from the host app type again on every call.
 */
package com.ixbevo.basesdk.network

import com.ixbevo.basesdk.BaseSdk
import com.ixbevo.basesdk.constant.AppType
import com.ixbevo.basesdk.module.ConfigProvider
import com.ixbevo.basesdk.proxy.ProxyFactory
import com.ixbevo.network.gateway.api.PreferenceReader

/**
 * Network remote config [PreferenceReader] implementation
 *
 */
class NetworkConfig : PreferenceReader {

    /**
     * The proxy is created on the first read.
     */
    val config: ConfigProvider by lazy { ProxyFactory.create(ConfigProvider::class.java) }

    /**
     * 获取加密交换重试次数上限配置。
     */
    override fun getInt(): Int {
        // Takes no key: it always reads the retry limit key and falls back to 3 when that key is
        // unset.
        return config.getIntConfig(
            configModule(),
            "spp_gateway_encrypt_exchange_retry_limit",
            3
        )
    }

    /**
     * The key and default pass through unchanged.
     */
    override fun getString(key: String, defaultValue: String?): String? {
        return config.getStringConfig(configModule(), key, defaultValue)
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return config.getBooleanConfig(configModule(), key, defaultValue)
    }

    /**
     * 当前宿主应用对应的网络配置模块名
     */
    private fun configModule(): String {
        // For example, PARTNER gives "sppsdkpartner_network_config". SHOPEE and SHOPEE_LITE share
        // one module, and any other type yields an empty module name.
        return when (BaseSdk.appType) {
            AppType.PARTNER -> "sppsdkpartner_network_config"
            AppType.SHOPEE, AppType.SHOPEE_LITE -> "sppsdkshopee_network_config"
            AppType.SHOPEE_PAY -> "sppsdkshopeepay_network_config"
            AppType.MITRA -> "sppsdkmitra_network_config"
            AppType.SHOPEE_SELLER -> "sppsdkshopeeseller_network_config"
            else -> ""
        }
    }
}
