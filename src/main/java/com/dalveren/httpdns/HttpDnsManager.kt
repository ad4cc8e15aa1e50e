/*
 * Holds the shared HTTP DNS state: the mutable settings, a single-thread executor, and one
 * instance each of two server configs and two resolvers. Both getters test the settings' app name
 * against the one name checked. For that name, getResolver gives HostResolverV1, and
 * getServerConfig gives ServerConfigV1 until settings.initialized is set, then ServerConfigV2. Any
 * other name always gets HostResolverV2 and ServerConfigV2.
 */
package com.dalveren.httpdns

import com.dalveren.httpdns.dns.DnsState
import com.dalveren.httpdns.dns.resolver.HostResolverV1
import com.dalveren.httpdns.dns.resolver.HostResolverV2
import com.dalveren.httpdns.dns.resolver.ResolverCallback
import com.dalveren.httpdns.dns.serverconfig.DnsServerConfig
import com.dalveren.httpdns.dns.serverconfig.ServerConfigV1
import com.dalveren.httpdns.dns.serverconfig.ServerConfigV2
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object HttpDnsManager {

    var dnsSettings: DnsState = DnsState()

    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    val shopeeServerConfig = ServerConfigV1()
    val fallbackServerConfig = ServerConfigV2()

    val shopeeResolver = HostResolverV1()
    val defaultResolver = HostResolverV2()

    fun getResolver(): ResolverCallback {
        if (dnsSettings.appName == "shopee") {
            return shopeeResolver
        } else {
            return defaultResolver
        }
    }

    fun getServerConfig(): DnsServerConfig {
        if (dnsSettings.appName == "shopee") {
            return if (dnsSettings.initialized) fallbackServerConfig else shopeeServerConfig
        } else {
            return fallbackServerConfig
        }
    }

}
