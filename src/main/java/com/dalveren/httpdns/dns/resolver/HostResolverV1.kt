/*
 * Resolves up to five hostnames per batch by sending a GET to an HTTP DNS server whose address is
 * taken from the configured server list. resolveHosts marks each valid host as in progress in
 * hostStatusMap, joins the hosts into a comma-separated query, picks a server by retry count and
 * hands a HostResolverV1Request to AsyncExecutor. That runnable enqueues an OkHttp call. Its
 * callback either passes a 200 response body to verifyAndSaveResponse, or clears the in-progress
 * marks and calls retryResolve with the same retry count. Lookups and server additions are handed
 * to base-class helpers.
 */
package com.dalveren.httpdns.dns.resolver

import android.os.Looper
import com.renreren.common.util.screen.Logger2
import com.dalveren.app.asm.anr.threadpool.AsyncExecutor
import com.dalveren.httpdns.HttpDnsManager
import com.dalveren.httpdns.entity.DnsResponse
import com.dalveren.httpdns.entity.HostEntry
import com.dalveren.httpdns.network.HttpClient
import com.dalveren.lib.integrate.config.HostValidator
import com.dalveren.monitor.trace.TraceLogger
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

class HostResolverV1 : HostResolverBase() {

    @Synchronized
    override fun resolveHosts(hostList: List<String>, retryTimes: Int) {
        // When the base-class frequency check rejects this list, the method returns before any
        // host is marked or any request is sent.
        if (!checkFrequencyLimit(hostList)) {
            return
        }

        val startTime = System.currentTimeMillis()
        // 一次性请求不超过5个
        var hostStr = ""
        var i = 0
        // Caps the batch at five entries: a list of 8 hosts only looks at indices 0 to 4, and a
        // list of 3 looks at all three.
        val count = if (hostList.size < 5) hostList.size else 5
        while (i < count) {
            // Invalid hosts are skipped, so they are neither put in the query nor marked as in
            // progress.
            if (HostValidator.isValidHost(hostList[i])) {
                hostStr = hostStr + hostList[i]

                // 1: resolving in progress
                hostStatusMap[hostList[i]].let {
                    // Creates an entry for a host seen for the first time; otherwise only
                    // requestStatus changes and the entry's other fields stay as they were.
                    if (it == null) {
                        hostStatusMap[hostList[i]] = HostEntry(1)
                    } else {
                        it.requestStatus = 1
                    }
                }

                // A comma is added after every valid host except the one at the last index. If
                // that last host is invalid, a trailing comma is left behind, e.g. ["a","b","bad"]
                // gives "a,b,".
                if (i < count - 1) {
                    hostStr += ","
                }
            }
            i++
        }
        // Strips that trailing comma, so "a,b," becomes "a,b".
        hostStr = hostStr.trimEnd(',')

        val now = System.currentTimeMillis()
        // The query timestamp is in seconds, while now stays in milliseconds for
        // recordRequestTime.
        val ts = now / 1000
        var serverIP = ""
        val serverIps = HttpDnsManager.getServerConfig().getConfig()?.serverIps
        if (null != serverIps && serverIps.size > 0) {
            // Rotates through the servers by retry count: with 3 servers, retryTimes 4 picks index
            // 1, so each successive retry targets the next server.
            serverIP = serverIps[retryTimes % serverIps.size]
        }

        // serverIP stays empty when no servers are configured and fails this check. Clearing the
        // marks keeps the hosts from being left in the in-progress state.
        if (!HostValidator.isIpAddress(serverIP)) {
            Logger2.info("HostResolverV1", "server ip[$serverIP]  retry times[$retryTimes] format error ")
            clearInProgress(hostList)
            return
        }

        var requestUrl = String.format("https://$serverIP/${HttpDnsManager.dnsSettings.apiVersion}/resolve?timestamp=$ts&hosts=%s", hostStr)
        // requestIpUrl has the same path and query as requestUrl but a different authority. Only
        // requestIpUrl goes to the header builder, and the same authority is set below as the Host
        // header, while the connection itself goes to serverIP.
        val requestIpUrl = String.format("https://${androidx.appcompat.d.J()}/${HttpDnsManager.dnsSettings.apiVersion}/resolve?timestamp=$ts&hosts=%s", hostStr)
        val requestHeaders = HttpClient.headerBuilder.build(requestIpUrl, null)
        requestHeaders["Host"] = androidx.appcompat.d.J()
        recordRequestTime(now)
        val request = HostResolverV1Request(requestUrl, requestHeaders, hostList, retryTimes)
        Logger2.info("HostResolverV1", "request with serverIP retryTimes[$retryTimes] [Thread:${Thread.currentThread().id}] [$serverIP] :$hostStr ")

        // The request runs on the executor, so resolveHosts returns and releases its lock before
        // any network work starts.
        AsyncExecutor.execute(request)
    }

    @Synchronized
    override fun addServer(host: String) {
        downgradeHost(host)
    }

    /**
     * Treats the given list as hostnames to resolve, starting from the first server with retry
     * count 0.
     */
    override fun setServers(hostList: List<String>) {
        resolveHosts(hostList, 0)
    }

    @Synchronized
    override fun resolve(host: String, forceUpdate: Boolean): ArrayList<String>? {
        return getHostIps(host, forceUpdate)
    }

    override fun getStorageKey() = "host_resolver_v1"

    /**
     * Unlike the V2 resolver, this version raises no IP or TTL change callbacks when the cache is
     * updated.
     */
    override fun onCacheUpdated(cacheRes: DnsResponse?, latestRes: DnsResponse) {
        Logger2.info("HostResolverV1", "ignore compare with last response")
    }

    /**
     * An inner class, so the request and its callback can reach the outer resolver's
     * clearInProgress, retryResolve and verifyAndSaveResponse. It carries the full hostList so
     * that every host can be cleared afterwards.
     */
    inner class HostResolverV1Request(private val url: String, private val headers: HashMap<String, String>, private val hostList: List<String>, private val retryTimes: Int) : Runnable {
        override fun run() {
            // trace only when running on the main thread
            val isMainThread = Looper.getMainLooper() == Looper.myLooper()
            if (isMainThread) {
                TraceLogger.beginTrace("run", "com/dalveren/httpdns/dns/resolver/HostResolverV1\$resolveHostListRequest\$2", "runnable")
            }
            val requestBuilder = Request.Builder().url(url)
            // Copies every non-null header value into the OkHttp request.
            for (item in headers.keys) {
                headers[item]?.let {
                    requestBuilder.addHeader(item, it)
                }
            }
            val request = requestBuilder.build()
            val call = HttpClient.defaultClient?.newCall(request)
            // enqueue makes the call asynchronous, so run returns right away and the callback
            // fires later on an OkHttp dispatcher thread.
            call?.enqueue(HostResolverV1Callback())
            if (isMainThread) {
                TraceLogger.endTrace("run", "com/dalveren/httpdns/dns/resolver/HostResolverV1\$resolveHostListRequest\$2", "runnable")
            }
        }

        inner class HostResolverV1Callback : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Clears the marks before retrying, so the next resolveHosts pass can mark these
                // hosts again.
                clearInProgress(hostList)
                Logger2.error("HostResolverV1", "request domain resolve failure, retryTimes[$retryTimes] requestUrl:" + url + " "
                        + " thread[" + Thread.currentThread().id + "] " + "serverIPIndex [" + retryTimes + "] "
                        + "exception message:" + e.message)
                retryResolve(retryTimes, hostList)
            }

            override fun onResponse(call: Call, response: Response) {
                // Non-200 responses are neither saved nor retried. The in-progress marks are still
                // cleared and the response is still closed.
                if (response.code == 200) {
                    response.body?.string()?.let { body ->
                        val msg = String.format("Response -> domain retryTimes[$retryTimes] resolve  \nurl:%s \n%s", url, "resolve domain response data:$body")
                        Logger2.info("HostResolverV1", msg)
                        body.let {
                            verifyAndSaveResponse(it)
                        }
                    }
                }
                clearInProgress(hostList)
                // Closing after string() has read the whole body releases the connection.
                response.close()
            }
        }
    }
}
