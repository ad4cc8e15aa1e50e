/*
 * Forwards configuration lookups to the host SDK's ccmsService. When that service is absent, the
 * JSON lookup returns null and the typed lookups return the caller's default.
 */
package com.dalnezo.spp.module

import com.google.gson.JsonObject
import com.dalveren.sdk.ShopeeSdk
import com.ixbevo.basesdk.module.ConfigProvider

internal object CcmsConfigModule : ConfigProvider {

    override fun getJsonConfig(configName: String?): JsonObject? {
        // Whatever configName the caller passes, the key is always the fixed
        // "customer_service_url"; the result is null if there is no ccmsService.
        return ShopeeSdk.registry().ccmsService?.getJsonConfig(
            configName,
            "customer_service_url"
        )
    }

    override fun getBooleanConfig(configName: String?, key: String, defaultValue: Boolean): Boolean {
        // The elvis covers both a missing service and a null result; with no service and a default
        // of true, this returns true.
        return ShopeeSdk.registry().ccmsService?.getBooleanConfig(configName, key, defaultValue)
            ?: defaultValue
    }

    override fun getIntConfig(configName: String?, key: String, defaultValue: Int): Int {
        return ShopeeSdk.registry().ccmsService?.getIntConfig(configName, key, defaultValue)
            ?: defaultValue
    }

    override fun getStringConfig(configName: String?, key: String, defaultValue: String?): String? {
        // The default may itself be null, so this can still return null.
        return ShopeeSdk.registry().ccmsService?.getStringConfig(configName, key, defaultValue)
            ?: defaultValue
    }
}
