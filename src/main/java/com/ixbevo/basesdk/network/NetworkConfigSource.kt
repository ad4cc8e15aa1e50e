/*
 * Supplies network security settings from remote configuration. Each getter derives a per-app-type
 * key with getConfigKey, reads one string field under that key from the lazily created config
 * module, and parses the JSON into either a host list or a pinning model. A missing field, an
 * empty list or a failed parse all end in null, so callers must treat null as no configuration.
 * Every read and parse result is logged.
 */
package com.ixbevo.basesdk.network

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.basesdk.BaseSdk
import com.ixbevo.basesdk.constant.AppType
import com.ixbevo.basesdk.module.ConfigProvider as ConfigModule
import com.ixbevo.basesdk.proxy.ProxyFactory
import com.ixbevo.basesdk.util.JsonUtil
import com.ixbevo.network.config.ConfigProvider
import com.ixbevo.network.config.HostConfig
import com.ixbevo.network.config.HostPinning

class NetworkConfigSource(context: Context) : ConfigProvider {


    /**
     * Built through ProxyFactory on first access, so constructing this source does not touch the
     * config module.
     */
    private val configModule: ConfigModule by lazy {
        ProxyFactory.create(ConfigModule::class.java)
    }

    override fun getAppCertConfig(): HostConfig? {

        val configKey = getConfigKey()
        val configValue = configModule.getStringConfig(configKey, "security_hosts", null)
        SdkUtil.logInfoPrefixed(TAG, "[getInterceptorHosts] config --> $configValue")

        configValue ?: return null

        val hosts = mutableListOf<String>()
        // Expects a JSON array of strings. For example, ["a.com","b.com"] yields two hosts, while
        // "[]" or a null parse result leaves the list empty and returns null below.
        JsonUtil.fromJson<List<String>>(configValue, object : TypeToken<List<String>>() {}.type)?.let {
            hosts.addAll(it)
        }
        if (hosts.isEmpty()) {
            SdkUtil.logInfoPrefixed(TAG, "[getInterceptorHosts] 配置为空数组 --> $configValue")
            return null
        }
        SdkUtil.logInfoPrefixed(TAG, "[getInterceptorHosts] 配置为 --> $hosts")
        return HostConfig(hosts)
    }

    override fun getServerCertConfig(): HostPinning? {
        val configKey = getConfigKey()

        val configString = configModule.getStringConfig(configKey, "server_cert_config", null)

        SdkUtil.logInfoPrefixed(TAG, "[getServerCertConfig] configString --> $configString")
        configString ?: return null
        var serverConfig: HostPinning? = null
        // Only an Error thrown while parsing is caught here; it is logged and the result stays
        // null.
        try {
            serverConfig = JsonUtil.fromJson<HostPinning>(configString, HostPinning::class.java)
        } catch (err: Error) {
            SdkUtil.logErrorPrefixedThrowable(TAG, "getServerCertConfig, error", err)
        }

        SdkUtil.logInfoPrefixed(TAG, "[getServerCertConfig] serverConfig Modle --> $serverConfig")
        return serverConfig
    }

    /**
     * Maps BaseSdk.appType to the config key. Two of the app types share one key, and types with
     * no branch return an empty string.
     */
    private fun getConfigKey(): String {
        var configKey = ""
        val sdkConfig = BaseSdk.configSource
        val appType = BaseSdk.appType
        when (appType) {
            AppType.SHOPEE -> configKey = "sppsdkshopee_network_config"
            AppType.SHOPEE_LITE -> configKey = "sppsdkshopee_network_config"
            AppType.SHOPEE_PAY -> configKey = "sppsdkshopeepay_network_config"
            AppType.MITRA -> configKey = "sppsdkmitra_network_config"
            AppType.PARTNER -> configKey = "sppsdkpartner_network_config"
            AppType.SHOPEE_SELLER -> configKey = "sppsdkshopeeseller_network_config"
            else -> {}
        }

        return configKey
    }

    override fun refresh() {
        SdkUtil.logInfoPrefixed(TAG, "[getAppCertConfig] config --> ")
    }

    companion object {
        const val TAG = "SpwNetworkConfigSource"
    }
}
