package com.ixbevo.basesdk.config

import com.ixbevo.basesdk.BaseSdk
import com.ixbevo.basesdk.constant.AppType

/**
 * Utility for reading SDK remote configs with `sppsdk<appType>_` prefix.
 */
object ModuleConfig {

    /**
     * Computed once on first use, so later changes to BaseSdk.appType are ignored. SHOPEE_LITE,
     * MITRA and other unlisted types get an empty prefix and the bare module name.
     */
    val prefix: String by lazy {
        when (BaseSdk.appType) {
            AppType.SHOPEE -> "sppsdkshopee_"
            AppType.SHOPEE_SELLER -> "sppsdkshopeeseller_"
            AppType.PARTNER -> "sppsdkpartner_"
            AppType.SHOPEE_PAY -> "sppsdkshopeepay_"
            else -> ""
        }
    }

    /**
     * Read a boolean remote config value with `sppsdk<appType>_` prefix.
     *
     * @param module module name
     * @param key config key
     * @param defValue default value when config not found
     */
    fun readBoolean(module: String, key: String, defValue: Boolean): Boolean =
        BaseSdk.provider().getBooleanConfig("$prefix$module", key, defValue)

    /**
     * Read an int remote config value with `sppsdk<appType>_` prefix.
     *
     * @param module module name
     * @param key config key
     * @param defValue default value when config not found
     */
    fun readInt(module: String, key: String, defValue: Int): Int =
        BaseSdk.provider().getIntConfig("$prefix$module", key, defValue)

    /**
     * Read a string remote config value with `sppsdk<appType>_` prefix.
     *
     * @param module module name
     * @param key config key
     * @param defValue default value when config not found
     */
    fun readString(module: String, key: String, defValue: String?): String? =
        BaseSdk.provider().getStringConfig("$prefix$module", key, defValue)
}
