/*
 * Plugs HTTP DNS into OkHttp's Dns. lookup asks HttpDnsManager's current resolver for IP strings
 * and returns those that parse as IP addresses; otherwise it falls back to the system resolver.
 * Only the fallback path calls reportLookupTime.
 */
package com.dalveren.httpdns

import androidx.appcompat.d
import com.renreren.common.util.screen.Logger2
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper
import com.dalveren.lib.integrate.config.HostValidator
import common.util.MessageFormatter
import java.net.InetAddress
import okhttp3.Dns

class HttpDnsResolver : Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        val startTime = System.currentTimeMillis()
        var resolveTime = 0L
        var endTime = 0L
        val setting = HttpDnsManager.dnsSettings
        //open flag
        if (!setting.ready || HostValidator.isIpAddress(hostname) || d.N(hostname)) {
            return Dns.SYSTEM.lookup(hostname)
        }
        val resolver = HttpDnsManager.getResolver()
        val ips = resolver.resolve(hostname, false)
        if (ips != null) {
            Logger2.i("DNSImpl", "[Success] lookup:  $hostname ==========> $ips")
            val addressList = ArrayList<InetAddress>()
            for (i in ips.indices) {
                try {
                    if (HostValidator.isIpAddress(ips[i])) {
                        addressList.add(InetAddress.getByName(ips[i]))
                    } else {
                        Logger2.i("DNSImpl", "domain resolve ips data: [" + ips[i] + "] format error ")
                    }
                } catch (e: Exception) {
                    // an address that cannot be parsed is skipped
                }
            }
            // Stays 0 when the resolver returned null.
            resolveTime = System.currentTimeMillis()
            if (addressList.size > 0) {
                return addressList
            }
        }
        // Reached when no usable address came back; the finally reports even if the system lookup
        // throws.
        try {
            return Dns.SYSTEM.lookup(hostname)
        } finally {
            endTime = System.currentTimeMillis()
            reportLookupTime(startTime, resolveTime, endTime)
        }
    }

    fun reportLookupTime(start: Long, resolveTime: Long, end: Long) {
        val lastUpdateTime = HttpDnsManager.dnsSettings.lastUpdateTime
        // A lastUpdateTime of 0 or less turns reporting off; otherwise it is a millisecond
        // threshold. With 500, a 650 ms lookup is logged if a reporter is set, and a 400 ms one is
        // not.
        if (lastUpdateTime <= 0L) {
            return
        }
        if (end - start > lastUpdateTime) {
            var info = "dns:" + start + "#" + resolveTime + "#" + end
            val setting = HttpDnsManager.dnsSettings
            if (setting.reporter != null) {
                SpLoggerHelper.log("dns", MessageFormatter.format("lookup", info))
            }
        }
    }
}
