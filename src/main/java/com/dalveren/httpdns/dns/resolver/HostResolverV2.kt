/*
 * Resolves up to five hostnames per batch by POSTing to an HTTP DNS server's
 * batch_resolve_with_info endpoint. The POST body is JSON describing what is already cached for
 * each host. resolveHosts marks valid hosts as in progress, picks a server by retry count, builds
 * the body with buildResolveResultJson and hands a HostResolverV2Request to AsyncExecutor. That
 * request's callback saves a 200 body through verifyAndSaveResponse, or clears the marks and calls
 * retryResolve on an IO failure. onCacheUpdated compares a cached response with a newer one and
 * reports IP and TTL changes through the customized callbacks in dnsSettings.
 */
package com.dalveren.httpdns.dns.resolver

import android.os.Looper
import androidx.appcompat.g
import com.renreren.common.util.screen.Logger2
import com.dalveren.app.asm.anr.threadpool.AsyncExecutor
import com.dalveren.httpdns.HttpDnsManager
import com.dalveren.httpdns.entity.DnsResponse
import com.dalveren.httpdns.entity.Geo
import com.dalveren.httpdns.entity.HostEntry
import com.dalveren.httpdns.entity.ResolveItem
import com.dalveren.httpdns.entity.ResolveResult
import com.dalveren.httpdns.network.HttpClient
import com.dalveren.httpdns.utils.JsonUtils
import com.dalveren.lib.integrate.config.HostValidator
import com.dalveren.monitor.trace.TraceLogger
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class HostResolverV2 : HostResolverBase() {

    override fun onCacheUpdated(cacheRes: DnsResponse?, latestRes: DnsResponse) {
        try {
            // The IP comparison applies only when both responses have type "response".
            if (cacheRes != null && cacheRes.type == "response" &&
                    latestRes.type == "response") {
                // 当前时间 - 上次请求时间(秒)
                val diff = (System.currentTimeMillis() - cacheRes.timestamp) / 1000
                // diff is the number of seconds since the cached response was saved, and it must
                // lie strictly between refreshTime and expireTime. For example, saved 300 s ago
                // with refreshTime 120 and expireTime 600 gives usable, while 600 s exactly does
                // not.
                val isUsable = diff > cacheRes.refreshTime && diff < cacheRes.expireTime
                if (isUsable && cacheRes.ips.size > 0 && latestRes.ips.size > 0) {
                    // Only the first IP of each list is compared, so a change that leaves the
                    // first address the same raises no callback.
                    if (cacheRes.ips[0] != latestRes.ips[0]) {
                        Logger2.info("HostResolverV2", "call onIPAddressChanged(${latestRes.ipAddress})")

                        HttpDnsManager.dnsSettings.customized.onIPAddressChanged(latestRes.ipAddress)
                    }
                }
            }
        } catch (e: Exception) {
        }

        // This check still runs if the IP comparison threw, because that exception is caught and
        // ignored above. It fires whenever a cached response exists and the TTL differs, whatever
        // the type or age of either response.
        if (cacheRes != null && cacheRes.ttl != latestRes.ttl) {
            HttpDnsManager.dnsSettings.customized.onTTLChanged(latestRes.ttl)
        }
    }

    @Synchronized
    override fun resolveHosts(hostList: List<String>, retryTimes: Int) {
        if (!checkFrequencyLimit(hostList)) {
            return
        }

        // 一次性请求不超过5个
        val count = if (hostList.size < 5) hostList.size else 5
        // Only the first five valid hosts are marked here, but the JSON body below is built from
        // the whole hostList.
        for (i in 0 until count) {
            if (HostValidator.isValidHost(hostList[i])) {
                // 1: resolving in progress
                hostStatusMap[hostList[i]].let {
                    if (it == null) {
                        hostStatusMap[hostList[i]] = HostEntry(1)
                    } else {
                        it.requestStatus = 1
                    }
                }
            }
        }

        val now = System.currentTimeMillis()
        val ts = now / 1000

        var serverIP = ""
        val serverIps = HttpDnsManager.getServerConfig().getConfig()?.serverIps
        if (null != serverIps && serverIps.size > 0) {
            serverIP = serverIps[retryTimes % serverIps.size]
        }

        if (!HostValidator.isIpAddress(serverIP)) {
            Logger2.info("HostResolverV2",
                    "server ip[$serverIP]  retry times[$retryTimes] format error ")
            clearInProgress(hostList)
            return
        }

        // serverIP fills the %s placeholder, and the seconds timestamp is appended after
        // formatting.
        var requestUrl = String.format("https://%s/${HttpDnsManager.dnsSettings.apiVersion}/batch_resolve_with_info?timestamp=", serverIP) + ts
        val param = buildResolveResultJson(hostList)
        var requestIpUrl = String.format("https://" + androidx.appcompat.d.J() + "/${HttpDnsManager.dnsSettings.apiVersion}/batch_resolve_with_info?timestamp=") + ts
        // Unlike V1, the header builder also gets the JSON body along with the URL that uses the
        // alternate authority.
        val requestHeaders = HttpClient.headerBuilder.build(requestIpUrl, param)
        requestHeaders["Host"] = androidx.appcompat.d.J()
        recordRequestTime(now)
        val request = HostResolverV2Request(requestUrl, requestHeaders, param, hostList, retryTimes)
        Logger2.info("HostResolverV2", "hostresolver retryTimes[$retryTimes] $hostList")

        AsyncExecutor.execute(request)
    }

    /**
     * Produces one ResolveItem per host in list order. A host with no cached dnsResponse gets a
     * null result. Otherwise the item carries the cached ttl, ips, the value g.q derives from ips,
     * an expired flag and an empty Geo.
     */
    fun buildResolveResultJson(hostList: List<String>): String {
        return try {
            val hostResolveResults = mutableListOf<ResolveItem>()
            hostList.forEach { host ->
                val response = hostStatusMap[host]?.dnsResponse
                if (response == null) {
                    hostResolveResults.add(ResolveItem(host, null))
                } else {
                    val ips = response.ips
                    val timestamp = response.timestamp
                    val ttl = response.ttl
                    val ipList = g.q(ips)

                    val elapsedTime = (System.currentTimeMillis() - timestamp) / 1000
                    // A cached response is expired only when elapsed seconds exceed expireTime:
                    // saved 700 s ago with expireTime 600 gives true, and exactly 600 s gives
                    // false.
                    val expired = if (elapsedTime > response.expireTime) true else false

                    hostResolveResults.add(ResolveItem(host,
                            ResolveResult(
                                    ttl,
                                    ips,
                                    ipList,
                                    expired,
                                    Geo())))
                }
            }

            val json = JsonUtils.toJson(hostResolveResults)
            json
        } catch (e: Exception) {
            // Any failure while building or serializing falls back to an empty JSON array, so a
            // request is still sent.
            return "[]"
        }
    }

    @Synchronized
    override fun addServer(host: String) {
        downgradeHost(host)
    }

    override fun setServers(hostList: List<String>) {
        resolveHosts(hostList, 0)
    }

    @Synchronized
    override fun resolve(host: String, forceUpdate: Boolean): ArrayList<String>? {
        return getHostIps(host, forceUpdate)
    }

    /**
     * This key differs from V1's, so the two resolver versions keep separate stored data.
     */
    override fun getStorageKey() = "host_resolver_v2"

    /**
     * Like the V1 request, but it also carries the JSON body to be sent.
     */
    inner class HostResolverV2Request(private val url: String, private val headers: HashMap<String, String>, private val postBody: String, private val hostList: List<String>, private val retryTimes: Int) : Runnable {
        override fun run() {
            // trace only when running on the main thread
            val isMainThread = Looper.getMainLooper() == Looper.myLooper()
            if (isMainThread) {
                TraceLogger.beginTrace("run", "com/dalveren/httpdns/dns/resolver/HostResolverV2\$resolveHostListRequest\$2", "runnable")
            }
            val requestBuilder = Request.Builder().url(url)
            for (item in headers.keys) {
                headers[item]?.let {
                    requestBuilder.addHeader(item, it)
                }
            }
            // Sends the cached-state JSON as the POST body with an application/json content type.
            requestBuilder.post(postBody.toRequestBody("application/json".toMediaTypeOrNull()))
            val request = requestBuilder.build()
            val call = HttpClient.defaultClient?.newCall(request)
            call?.enqueue(HostResolverV2Callback())
            if (isMainThread) {
                TraceLogger.endTrace("run", "com/dalveren/httpdns/dns/resolver/HostResolverV2\$resolveHostListRequest\$2", "runnable")
            }
        }

        inner class HostResolverV2Callback : Callback {
            override fun onFailure(call: Call, e: IOException) {
                clearInProgress(hostList)
                Logger2.error("HostResolverV2", "request domain resolve failure, retryTimes[$retryTimes] requestUrl:" + url + " "
                        + " post body: $postBody  "
                        + "thread[" + Thread.currentThread().id + "] " + "serverIPIndex [" + retryTimes + "] "
                        + "exception message:" + e.message)
                retryResolve(retryTimes, hostList)
            }

            override fun onResponse(call: Call, response: Response) {
                // As in V1, only a 200 response is saved. Non-200 responses fall through to close
                // and clear without a retry.
                if (response.code == 200) {
                    response.body?.string()?.let { body ->
                        Logger2.info("HostResolverV2", "${"Call resolve api retryTimes[$retryTimes]"}\n$url\nPostBody:" + postBody + " \nHttpResponse:$body")
                        body.let {
                            verifyAndSaveResponse(it)
                        }
                    }
                }
                // The response is closed before the marks are cleared, the reverse of V1's order.
                // Both steps run whatever the status code.
                response.close()
                clearInProgress(hostList)
            }
        }
    }
}
