package com.ixbevo.basesdk.network

import com.google.gson.JsonObject
import com.ixbevo.basesdk.BaseSdk
import com.ixbevo.basesdk.config.ModuleConfig
import com.ixbevo.basesdk.constant.AppType
import com.ixbevo.basesdk.module.ConfigProvider
import com.ixbevo.basesdk.proxy.ProxyFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Remote config reads go through the host's registered ConfigProvider under the app type's module. */
class NetworkConfigTest {

    private class MapConfig(private val values: Map<String, String>) : ConfigProvider {
        val modules = mutableListOf<String>()
        override fun getJsonConfig(key: String?): JsonObject? = null
        override fun getStringConfig(key: String, namespace: String, defaultValue: String?): String? {
            modules.add(key)
            return values["$key/$namespace"] ?: defaultValue
        }
        override fun getBooleanConfig(key: String, namespace: String, defaultValue: Boolean): Boolean =
            getStringConfig(key, namespace, null)?.toBoolean() ?: defaultValue
        override fun getIntConfig(key: String, namespace: String, defaultValue: Int): Int =
            getStringConfig(key, namespace, null)?.toInt() ?: defaultValue
    }

    @Test
    fun readsGoToTheModuleOfTheHostAppType() {
        val config = MapConfig(
            mapOf(
                "sppsdkshopeepay_network_config/spp_gateway_encrypt_exchange_retry_limit" to "5",
                "sppsdkshopeepay_network_config/flag" to "true",
                "sppsdkshopeepay_risk/limit" to "9"
            )
        )
        BaseSdk.hostAppType = AppType.SHOPEE_PAY
        // The proxy is taken before registration and resolves the implementation at call time.
        val networkConfig = NetworkConfig()
        ProxyFactory.register(ConfigProvider::class.java) { config }

        assertEquals(5, networkConfig.getInt())
        assertTrue(networkConfig.getBoolean("flag", false))
        assertEquals("d", networkConfig.getString("missing", "d"))
        assertEquals(9, ModuleConfig.readInt("risk", "limit", 0))
        assertFalse(ModuleConfig.readBoolean("risk", "other", false))

        BaseSdk.hostAppType = AppType.BANK
        assertEquals(3, networkConfig.getInt())
        assertEquals("", config.modules.last())
    }
}
