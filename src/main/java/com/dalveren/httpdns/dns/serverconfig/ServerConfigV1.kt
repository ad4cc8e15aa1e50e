/*
 * Fetches a DNS config over HTTPS, checks it with c.j, keeps it in memory and persists it through
 * the base class. setRefreshing decides whether to call requestConfig, using the age of the stored
 * copy. The OkHttp callback hands a 200 body to save. save calls onConfigParsed, which sets both
 * serverConfig and the shared config, then either rolls both back or stamps and stores the entity.
 * serverConfig and config are written on the callback thread and read through isAllowed and
 * getConfig.
 */
package com.dalveren.httpdns.dns.serverconfig

import android.text.TextUtils
import com.renreren.common.util.screen.Logger2
import com.chinanetcenter.wcs.android.entity.c
import com.dalveren.httpdns.HttpDnsManager
import com.dalveren.httpdns.entity.ConfigV1Entity
import com.dalveren.httpdns.entity.DnsConfigEntity
import com.dalveren.httpdns.network.HttpClient
import com.dalveren.httpdns.utils.JsonUtils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class ServerConfigV1 : ServerConfigBase(), DnsServerConfig {

    /**
     * Holds the raw parsed entity; config holds the DnsConfigEntity derived from it. Volatile
     * because save writes it from the OkHttp callback thread.
     */
    @Volatile
    private var serverConfig: ConfigV1Entity? = null

    override fun getPrefKey(): String {
        return "server_config_v1"
    }

    override fun save(data: String) {
        // An unparseable body returns here, so the in-memory and stored config stay unchanged.
        val parsed: ConfigV1Entity = JsonUtils.fromJson(data, ConfigV1Entity::class.java) ?: return
        // Both fields are snapshotted because onConfigParsed overwrites both before the check.
        val previousServerConfig = serverConfig
        val previousConfig = config
        // This runs before the check; when verification fails the previous in-memory config is
        // restored and persisting is skipped.
        onConfigParsed(parsed)
        if (!c.j(this.config)) {
            serverConfig = previousServerConfig
            config = previousConfig
            Logger2.warn("ServerConfigV1", "load config verify failure")
            return
        }
        // The time is stamped only after the check passes, so the next setRefreshing measures age
        // from this save.
        serverConfig?.lastUpdateTime = System.currentTimeMillis()
        // The whole entity is serialized, including the new stamp; if toJson gives null, the
        // memory copy is updated but nothing is stored.
        val json: String? = JsonUtils.toJson(serverConfig)
        if (json != null) {
            saveLocalConfig(json)
        }
    }

    /**
     * The lock serializes refresh decisions only; requestConfig enqueues asynchronously, so the
     * network call runs outside it.
     */
    @Synchronized
    override fun setRefreshing(forceUpdate: Boolean) {
        if (!canRequest()) {
            return
        }

        // forceUpdate skips the age check but is still subject to canRequest.
        if (forceUpdate) {
            requestConfig()
            Logger2.info("ServerConfigV1", "force update config")
            return
        }
        val startTime = System.currentTimeMillis()
        // With no stored copy, or one that fails to parse, control falls through to requestConfig.
        val local: String? = getLocalConfig()
        if (local != null) {
            val localConfig: ConfigV1Entity? = JsonUtils.fromJson(local, ConfigV1Entity::class.java)
            if (localConfig != null) {
                // Skip the request while the last fetch is younger than the configured limit
                val intervalTime = (System.currentTimeMillis() - localConfig.lastUpdateTime) / 1000
                Logger2.info("ServerConfigBase"," interval[${intervalTime}] server config last update time::${localConfig.lastUpdateTime}")
                if (intervalTime < localConfig.configFetchIntervalLimit) {
                    Logger2.info("ServerConfigBase","time interval[$intervalTime] < configFetchIntervalLimit [${localConfig.configFetchIntervalLimit}], not request config, time:[${(System.currentTimeMillis()-startTime)}]")
                    return
                }
            }
        }
        requestConfig()
    }
    /**
     * This is an exact match on the whole host; a null config or supportDomains, or any exception,
     * gives false.
     */
    override fun isAllowed(host: String): Boolean {
        return try {
            config?.supportDomains?.contains(host)?:false
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Maps the V1 fields onto DnsConfigEntity, passing null for the not-supported domains slot.
     */
    override fun onConfigParsed(jsonObj: Any) {
        serverConfig = jsonObj as ConfigV1Entity
        serverConfig?.apply {
            config = DnsConfigEntity(enable, ttl, supportDomains, null, timeout, configFetchIntervalLimit, lastUpdateTime, serverIps, maxRequestTimes, degradePeriodSecond)
            HttpDnsManager.dnsSettings
        }
    }

    fun requestConfig() {
        val timeStamp: Long = System.currentTimeMillis() / 1000
        val dnsState = HttpDnsManager.dnsSettings
        val url = "https://%s/%s/configs?timestamp=".run {
            return@run String.format(this, if(dnsState.enabled) "gslb.sgw.test.app.example" else "gslb.sgw.app.example", dnsState.appName)+timeStamp
        }
        Logger2.info("ServerConfigV1", "start request config ")
        // 1 while a request is in flight, 0 otherwise
        state = 1
        // Adds every header that headerBuilder produces for this URL, skipping keys whose value is
        // null.
        val builder: Request.Builder = Request.Builder().url(url).apply {
            val customHeaders: HashMap<String, String> = HttpClient.headerBuilder.build(url, null)
            customHeaders.keys.forEach {
                customHeaders[it]?.run {
                    addHeader(it, this)
                }
            }
        }
        HttpClient.defaultClient?.newCall(builder.build())?.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                state = 0
                Logger2.warn("ServerConfigV1", "request config exception message:${e.message}")
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                // state is reset before the body is handled, so an exception in save does not
                // leave it at 1.
                state = 0
                // Only a 200 body is read, and string() consumes it; other codes close the
                // response explicitly.
                if (response.code == 200) {
                    response.body?.string()?.run {
                        Logger2.info("ServerConfigV1", "[response] config data: \n${url}\n${this}")
                        if (TextUtils.isEmpty(this)) {
                            return@run
                        }
                        save(this)
                    }
                } else {
                    response.close()
                }
            }
        })

    }

    /**
     * Passes the V1 entity class to the base loadConfig.
     */
    override fun clear() {
        loadConfig(ConfigV1Entity::class.java)
    }

    /**
     * Null until some config has been parsed.
     */
    override fun getConfig(): DnsConfigEntity? {
        return config
    }
}
