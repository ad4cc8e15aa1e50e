/*
 * Fetches the dns_httpdns key from a remote-config service, checks it with c.j, keeps it in memory
 * and persists the whole response wrapper through the base class. setRefreshing gates
 * requestConfig on the age of the stored copy. The OkHttp callback passes a 200 body to save,
 * which accepts only a successful wrapper with data. save then calls onConfigParsed to set
 * serverConfig and config, and rolls both back if c.j rejects them. isAllowed reads the derived
 * config, applying the exclusion list before suffix matching.
 */
package com.dalveren.httpdns.dns.serverconfig

import android.text.TextUtils
import com.renreren.common.util.screen.Logger2
import com.chinanetcenter.wcs.android.entity.c
import com.dalveren.httpdns.HttpDnsManager
import com.dalveren.httpdns.entity.ConfigV2Entity
import com.dalveren.httpdns.entity.DnsConfigEntity
import com.dalveren.httpdns.network.HttpClient
import com.dalveren.httpdns.utils.JsonUtils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class ServerConfigV2 : ServerConfigBase(), DnsServerConfig {

    /**
     * Holds the full wrapper; config holds the DnsConfigEntity built from its data.dnsHttpdns
     * block. Volatile because save writes it from the OkHttp callback thread.
     */
    @Volatile
    private var serverConfig: ConfigV2Entity? = null

    override fun getPrefKey(): String {
        return "server_config_v2"
    }

    override fun save(data: String) {
        val parsed: ConfigV2Entity = JsonUtils.fromJson(data, ConfigV2Entity::class.java) ?: return
        // A failed or empty wrapper is ignored, so the in-memory and stored config are unchanged.
        if (!parsed.isSuccess || parsed.data == null) {
            return
        }
        // Both fields are snapshotted because onConfigParsed overwrites both before the check.
        val previousServerConfig = serverConfig
        val previousConfig = config
        // This runs before the check; when verification fails the previous in-memory config is
        // restored and the local copy stays unchanged.
        onConfigParsed(parsed)
        if (!c.j(this.config)) {
            serverConfig = previousServerConfig
            config = previousConfig
            Logger2.warn("ServerConfigV2","load config verify failure")
            return
        }
        // The stamp goes on the nested block because setRefreshing reads the age back through
        // data.dnsHttpdns.
        serverConfig?.data?.dnsHttpdns?.lastUpdateTime = System.currentTimeMillis()
        // The whole wrapper is stored, not just the nested block; if toJson gives null, only the
        // memory copy changes.
        val json: String? = JsonUtils.toJson(serverConfig)
        if (json != null) {
            saveLocalConfig(json)
        }
    }

    /**
     * The lock covers the decision only; requestConfig enqueues the call and returns at once.
     */
    @Synchronized
    override fun setRefreshing(forceUpdate: Boolean) {
        if (!canRequest()) {
            return
        }
        // forceUpdate skips the age check but is still subject to canRequest.
        if (forceUpdate) {
            Logger2.info("ServerConfigV2", "force update config")
            requestConfig()
            return
        }
        val local: String? = getLocalConfig()
        if (local != null) {
            // If the stored copy is missing, unparseable or lacks the nested block, control falls
            // through to requestConfig.
            val localConfig = JsonUtils.fromJson(local, ConfigV2Entity::class.java)?.data?.dnsHttpdns
            if (localConfig != null) {
                // Skip the request while the last fetch is younger than the configured limit
                val intervalTime = (System.currentTimeMillis() - localConfig.lastUpdateTime) / 1000
                Logger2.info("ServerConfigV2", "interval[${intervalTime}] server config last update time::${localConfig.lastUpdateTime}")
                if (intervalTime < localConfig.configFetchIntervalLimit) {
                    Logger2.info("ServerConfigV2", "time interval[$intervalTime] < configFetchIntervalLimit [${localConfig.configFetchIntervalLimit}], don't request config ")
                    return
                }
            }
        }
        requestConfig()
    }

    override fun isAllowed(host: String): Boolean {
        // Exclusion is checked first, so a host listed in both lists is refused.
        val config = this.config ?: return false
        if (config.notSupportDomains?.contains(host) == true) {
            Logger2.info("ServerConfigV2","host:$host in not support domains, use local dns")
            return false
        }
        // A null supportDomains loops over nothing and returns false. For example, with the
        // support list ["example.com"], "api.example.com" matches by suffix.
        for(domain in (config.supportDomains ?: emptyList<String>())) {
            // ignoreCase is false, so the suffix match is case-sensitive.
            if(host.endsWith(domain, false)) {
                Logger2.info("ServerConfigV2","host:$host in support domains")
                return true
            }
        }
        return false
    }

    override fun onConfigParsed(jsonObj: Any) {
        // A non-V2 argument is ignored, leaving both fields as they were.
        val entity = jsonObj as? ConfigV2Entity ?: return
        serverConfig = entity
        // If data or dnsHttpdns is null, serverConfig is replaced but config keeps its previous
        // value.
        serverConfig?.data?.dnsHttpdns?.apply {
            config = DnsConfigEntity(enable, ttl, supportDomains, notSupportDomains, timeout, configFetchIntervalLimit, lastUpdateTime, serverIps, maxRequestTimes, degradePeriodSecond)
            HttpDnsManager.dnsSettings
        }
    }

    fun requestConfig() {
        val timeStamp: Long = System.currentTimeMillis() / 1000
        val dnsState = HttpDnsManager.dnsSettings
        // The query asks only for the dns_httpdns key, with the timestamp in seconds appended; the
        // host depends on dnsSettings.enabled.
        val url = "https://%s/apis/remote-config/v1/%s/getRemoteConfig?keys=dns_httpdns&timestamp=".run {
            return@run String.format(this, if(dnsState.enabled) "remote-config.gslb.sgw.test.app.example" else "remote-config.gslb.sgw.app.example", dnsState.appName)+timeStamp
        }
        Logger2.info("ServerConfigV2", "start request config ")
        // 1 while a request is in flight, 0 otherwise
        state = 1
        // Adds every header that headerBuilder produces for this URL, skipping null values.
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
                Logger2.warn("ServerConfigV2", "request config exception message:${e.message}")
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
                        Logger2.info("ServerConfigV2", "[response] config data: \n${url}\n${this}")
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
     * Passes the V2 entity class to the base loadConfig.
     */
    override fun clear() {
        loadConfig(ConfigV2Entity::class.java)
    }

    /**
     * Null until a wrapper with a dnsHttpdns block has been parsed.
     */
    override fun getConfig(): DnsConfigEntity? {
        return config
    }
}
