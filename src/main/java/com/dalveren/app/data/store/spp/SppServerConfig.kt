/*
 * Turns one server entry's JSON, supplied by a fetcher such as the initializer objects, into
 * ServerData, and holds the lazily obtained config manager those fetchers read.
 */
package com.dalveren.app.data.store.spp

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.ServerData
import com.dalveren.app.util.ConfigManager
import com.dalveren.app.web.WebRegister

object SppServerConfig {
    @JvmField
    val managerLazy = lazy(SppManagerFactory)

    private object SppManagerFactory : (() -> ConfigManager) {
        override fun invoke(): ConfigManager {
            return ShopeeApplication.getInstance().appComponent!!.miscUtil()
        }
    }

    /**
     * Builds {"key": serverKey, "servers": [entry]} with the entry's country forced, then parses
     * that string back into ServerData; for example, the file server default gains a country field
     * and becomes the only servers element.
     */
    fun fetchServerData(fetcher: () -> String, serverKey: String): ServerData {
        val json = fetcher()
        // override the server entry's country
        val jsonObj = WebRegister.WebRegistry.fromJson<JsonObject>(json, JsonObject::class.java)?.apply {
            addProperty("country", "TH")
        }
        val globalJsonObj = JsonObject().apply {
            addProperty("key", serverKey)
            val jsonObjArr = JsonArray().apply {
                add(jsonObj)
            }
            add("servers", jsonObjArr)
        }
        return WebRegister.WebRegistry.fromJson(globalJsonObj.toString(), ServerData::class.java)
    }

    val manager: ConfigManager
        @JvmStatic get() = managerLazy.value
}
