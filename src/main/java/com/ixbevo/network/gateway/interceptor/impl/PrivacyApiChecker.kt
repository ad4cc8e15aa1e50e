/*
 * Decides whether a url's request and response content must be kept out of the log. A url counts
 * as private when it contains a built-in or configured path fragment, or when logging is switched
 * off in global config. Both config values are read once, lazily, and then kept for the life of
 * the process.
 */
package com.ixbevo.network.gateway.interceptor.impl

import com.google.gson.JsonParser
import com.ixbevo.network.gateway.api.GatewayApi
import com.ixbevo.network.gateway.util.GatewayLogger

object PrivacyApiChecker {
    private const val TAG = "RequestLogCCMS"

    @JvmField
    val privacyPaths: List<String> = listOf("/card/v1/")

    /**
     * Read on the first check of a non-empty url and cached, so later config changes are not seen.
     */
    private val enableLogToggle: Boolean by lazy {
        val ret = GatewayApi.getManager().globalConfig.reader.getBoolean("api_log_enabled", true)
        GatewayLogger.info(TAG, "enableLogToggle, ret:$ret")
        ret
    }

    // Extra privacy paths, configured as a JSON array of strings
    private val privacyApis: List<String> by lazy {
        val ret = ArrayList<String>()
        try {
            var value: String? = GatewayApi.getManager().globalConfig.reader.getString("log_blacklist_req_paths", null)
            if (value != null) {
                val arr = JsonParser.parseString(value)
                // A parse failure, such as a non-array value or a non-string element, is logged
                // and keeps only the elements added before it.
                for (elCfg in arr.asJsonArray) {
                    ret.add(elCfg.asString)
                }
            }
        } catch (e: Exception) {
            GatewayLogger.error(TAG, "privacyApis, parse ccms err:${e.message}")
        }
        GatewayLogger.info(TAG, "privacyApis, ret:$ret")
        ret
    }

    @JvmStatic
    fun isPrivacyApi(url: String?): Boolean {
        if (url.isNullOrEmpty()) {
            return false
        }
        if (!enableLogToggle) {
            GatewayLogger.info(TAG, "isPrivacyApi, enableLogToggle false")
            // Turning logging off marks every non-empty url as private, so callers log only the
            // url line.
            return true
        }
        val ret: Boolean
        val allPrivacyApis = privacyPaths + privacyApis
        ret = allPrivacyApis.isNotEmpty() && allPrivacyApis.any { url.contains(it) }
        GatewayLogger.info(TAG, "isPrivacyApi, ret:$ret")
        return ret
    }
}
