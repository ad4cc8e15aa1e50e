/*
 * Reads config values once, on first access to the object: the exchange limit, an encryption
 * switch that defaults to true, and a whitelist supplied as a JSON array of strings.
 */
package com.ixbevo.network.gateway.manager.bodyencrypt.ccms

import com.google.gson.JsonParser
import com.ixbevo.network.gateway.api.GatewayApi
import com.ixbevo.network.gateway.util.GatewayLogger
import java.util.ArrayList

object CcmsConfig {
    val exchangeLimit = GatewayApi.getManager().globalConfig.reader.getInt()
    val encryptEnabled = GatewayApi.getManager().globalConfig.reader.getBoolean("spp_gateway_encrypt_enable", true)
    val whitelist = ArrayList<String>()
    init {
        try {
            GatewayApi.getManager().globalConfig.reader.getString("spp_gateway_encrypt_whitelist_path", null)?.apply {
                val array = JsonParser.parseString(this).asJsonArray
                // A non-array value or a non-string element throws and is logged. Any elements
                // added before the failure stay in the list.
                array.forEach {
                    whitelist.add(it.asString)
                }
            }
        } catch (e: Exception) {
            GatewayLogger.error("BodyEncryptCCMS", "parse ccms err:${e.message}")
        }
    }
}
