/*
 * Runnable that reads the configured host list and keeps the names HostValidator accepts as
 * domains and the current server config allows. It hands the kept names to the current resolver's
 * setServers. A null list or an empty result leaves the resolver untouched.
 */
package com.dalveren.httpdns.dns

import com.renreren.common.util.screen.Logger2
import com.dalveren.httpdns.HttpDnsManager
import com.dalveren.lib.integrate.config.HostValidator

object PreloadDomainsTask: Runnable {
    override fun run() {
        val domains = HttpDnsManager.dnsSettings.hosts
        if (domains != null) {
            Logger2.i("PreloadDomains", "preload domains " + domains.toString() + " in Thread:" + Thread.currentThread().id + " ")
            val filteredHosts: MutableList<String> = mutableListOf<String>()
            domains.forEach {
                if (HostValidator.isValidDomain(it) && HttpDnsManager.getServerConfig().isAllowed(it)) {
                    filteredHosts.add(it)
                }
            }

            if (filteredHosts.size == 0) {
                return
            }
            HttpDnsManager.getResolver().setServers(filteredHosts)
        }
    }
}
