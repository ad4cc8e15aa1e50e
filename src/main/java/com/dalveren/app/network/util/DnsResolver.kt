/*
 * Looks up the DNS servers of the active network once, caches them as address strings, and
 * classifies the IP stack from those strings. getDnsServers finds the active network's type, walks
 * all networks for the first one of that type that has link properties, and strips the leading
 * slash that InetAddress.toString puts before an unnamed address. getIpStackType reads through
 * that same cache, so both methods depend on the first successful lookup.
 */
package com.dalveren.app.network.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.asm.binder.BinderHookConfig
import com.dalveren.app.asm.binder.ConnectivityManagerHook
import java.net.InetAddress
import java.util.ArrayList

object DnsResolver {

    private val dnsServerCache = ArrayList<String>()

    @JvmStatic
    @Synchronized
    fun getDnsServers(): List<String> {
        // Only a non-empty cache short-circuits, so an empty result from a failed lookup is
        // retried on the next call. @Synchronized stops concurrent first calls from adding the
        // servers twice.
        if (dnsServerCache.size > 0) {
            return dnsServerCache
        }
        var dnsServers: List<InetAddress?> = run {
            try {
                var context = ShopeeApplication.getInstance()
                var connectivityManager = context
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                if (connectivityManager != null) {
                    var reflectValue: NetworkInfo? =
                        if (BinderHookConfig.isEnabled())
                            ConnectivityManagerHook.get().getActiveNetworkInfo(connectivityManager)
                        else connectivityManager.activeNetworkInfo
                    if (reflectValue != null) {
                        // Networks are matched only by type, so the first network of the active
                        // type that has link properties supplies the servers.
                        for (n in connectivityManager.allNetworks) {
                            var info = connectivityManager.getNetworkInfo(n)
                            if (info != null && info.type == reflectValue.type) {
                                val linkProps = connectivityManager.getLinkProperties(n)
                                if (linkProps != null) {
                                    return@run linkProps.dnsServers
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
            // Reached when an exception is thrown, the service is missing, there is no active
            // network, or no network matches; each case yields an empty list.
            return@run ArrayList<InetAddress?>()
        }
        for (d in dnsServers) {
            d?.toString()?.let {
                val ipWithHost = if (it.startsWith("/")) {
                    it.substring(1)
                } else {
                    it
                }
                dnsServerCache.add(ipWithHost)
            }
        }
        return dnsServerCache
    }

    @JvmStatic
    fun getIpStackType(): Int {
        val dnsServers = getDnsServers()
        var hasIpv4 = false
        var hasIpv6 = false
        for (ip in dnsServers) {
            if (ip.contains(".")) {
                hasIpv4 = true
            } else if (ip.contains(":")) {
                hasIpv6 = true
            }
        }
        return if (hasIpv6 && hasIpv4) {
            3
        } else if (hasIpv6) {
            2
        } else if (hasIpv4) {
            1
        } else {
            0
        }
    }
}
