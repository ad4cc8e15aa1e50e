package com.dalveren.httpdns.storage

import com.dalveren.httpdns.HttpDnsManager

/**
 * The resolvers' cache store: values are kept per storage key and host in the DnsStorage that the
 * host app set on the HttpDNS settings. Without one, nothing is read or written.
 */
class DnsCacheStore private constructor() {

    fun read(key: String, subKey: String): String? =
        HttpDnsManager.dnsSettings.storage?.getString(key, subKey)

    fun write(key: String, subKey: String, value: String?) {
        HttpDnsManager.dnsSettings.storage?.putString(key, subKey, value)
    }

    companion object {
        private val instance = DnsCacheStore()

        @JvmStatic
        fun getStorage(): DnsCacheStore = instance
    }
}
