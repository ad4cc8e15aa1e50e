/*
 * Shared base for HTTP DNS resolvers that keeps per-host state in hostStatusMap and answers IP
 * queries from memory or from an encrypted persistent cache. Subclasses fetch fresh records
 * through resolveHosts, and verifyAndSaveResponse validates, stamps, stores and announces them via
 * onCacheUpdated. Failures count per host through retryResolve and verifyAndSaveResponse; at
 * three, the host is downgraded and gets no answers until the config's degrade period passes.
 * checkFrequencyLimit and recordRequestTime together cap the request rate over a sliding window.
 */
package com.dalveren.httpdns.dns.resolver

import android.text.TextUtils
import androidx.appcompat.g
import com.renreren.common.util.screen.Logger2
import com.chinanetcenter.wcs.android.entity.c
import com.google.gson.JsonParser
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.httpdns.HttpDnsManager
import com.dalveren.httpdns.entity.DnsResponse
import com.dalveren.httpdns.entity.HostEntry
import com.dalveren.httpdns.network.HttpClient
import com.dalveren.httpdns.storage.DnsCacheStore
import com.dalveren.httpdns.utils.CryptoUtil
import com.dalveren.httpdns.utils.JsonUtils
import java.net.InetAddress
import java.util.Collections
import java.util.HashMap
import java.util.LinkedList

abstract class HostResolverBase: ResolverCallback {


    /**
     * Timestamps of recent requests, oldest first, capped at the config's maxRequestTimes.
     */
    @Volatile
    var requestTimeQueue: LinkedList<Long> = LinkedList()


    /**
     * Per-host state keyed by host name: request status, retry count, downgrade flag and time, and
     * the last DnsResponse.
     */
    @Volatile
    var hostStatusMap: MutableMap<String, HostEntry> = Collections.synchronizedMap(HashMap<String, HostEntry>())


    /**
     * Appends a timestamp, dropping the oldest once the queue is at maxRequestTimes; with no
     * config, nothing is recorded.
     */
    fun recordRequestTime(requestTime: Long) {
        val config = HttpDnsManager.getServerConfig().getConfig()
        config ?: return
        val maxQueueLength = config.maxRequestTimes
        if (requestTimeQueue.size >= maxQueueLength) {
            requestTimeQueue.poll()
        }
        requestTimeQueue.offer(requestTime)
    }


    /**
     * Returns true when a new request may go out. It refuses when settings aren't ready, the list
     * is empty, there is no HTTP client, g.k() is false, or a lone host is already in progress.
     * Otherwise the window decides: with a max of 5 and five stamps whose oldest is 40 s old, 40 ≤
     * 60 refuses, while 61 s allows. Seconds are truncated, so 60.9 s still counts as 60.
     */
    fun checkFrequencyLimit(hosts: List<String>): Boolean {
        if (!HttpDnsManager.dnsSettings.ready || hosts.size == 0 || HttpClient.defaultClient == null) {
            return false
        }
        if (!g.k()) {
            return false
        }
        if (hosts.size == 1) {
            val hostStatus = hostStatusMap[hosts[0]]
            // request status 1: a request for this host is in progress
            if (hostStatus != null && hostStatus.requestStatus == 1) {
                Logger2.i("HostResolverBase", "host [" + hosts[0] + "] status " + "REQUEST_STATUS_IN_PROGRESS")
                return false
            }
        }

        if (requestTimeQueue.size == 0) {
            return true
        }

        val curTime = System.currentTimeMillis()
        val serverConfig = HttpDnsManager.getServerConfig().getConfig()
        // A null config skips this shortcut, so the 60-second check below decides even for a short
        // queue.
        if (serverConfig != null && requestTimeQueue.size < serverConfig.maxRequestTimes) {
            return true
        }

        val mostAncientTime = requestTimeQueue[0]
        val intervalSeconds = (curTime - mostAncientTime)/1000
        Logger2.i("HostResolverBase", "curtime - timeOfRequestQueue[0] ==> $intervalSeconds")
        // the queue is full and its oldest request is at most 60 seconds old
        if (requestTimeQueue.size <= 0 || intervalSeconds <= 60) {
            // Event 9014 with tag "2" marks a rate-limit refusal and is sent only when a listener
            // is set; downgradeHost uses tag "1".
            if (HttpDnsManager.dnsSettings.listener != null) {
                LuBanMgr.getCustomTracker().getApi().newEvent(9014)
                        ?.withTag("2")
                        ?.report()
            }
            val config = HttpDnsManager.getServerConfig().getConfig()

            Logger2.i("HostResolverBase", "freqLimit more than " + config?.maxRequestTimes + " times ")

            return false
        }
        return true
    }

    /**
     * Marks a host that already has an entry as downgraded and stamps the time; hosts without an
     * entry are left alone.
     */
    @Synchronized
    fun downgradeHost(host: String) {
        Logger2.i("HostResolverBase", "downgrade host :$host")
        val hostStatus = hostStatusMap?.get(host)
        if (hostStatus != null) {
            hostStatus.downgraded = true
            hostStatus.downgradeTime = System.currentTimeMillis()
            if (HttpDnsManager.dnsSettings.listener != null) {
                LuBanMgr.getCustomTracker().getApi().newEvent(9014)
                        ?.withTag("1")
                        ?.report()
            }
        }
    }

    /**
     * Returns cached IP strings for the host, or null when none can be given now. It first checks
     * the client, readiness and the allow list, then handles downgrade, then optionally fetches,
     * then loads the record from memory or storage, and finally applies checkTTL. Several null
     * paths start a resolve, so a later call can succeed.
     */
    fun getHostIps(host: String, needNet: Boolean): ArrayList<String>? {

        if (HttpClient.defaultClient == null) return null

        var isReady = false
        val curTime = System.currentTimeMillis()
        var hostStatus: HostEntry?
        isReady = HttpDnsManager.dnsSettings.ready
        if (!isReady) {
            return null
        }

        if (!HttpDnsManager.getServerConfig().isAllowed(host)) {
            Logger2.i("HostResolverBase", "unsupport domain $host")
            return null
        }

        hostStatus = hostStatusMap?.get(host)
        if (hostStatus != null && hostStatus.downgraded) {
            val config = HttpDnsManager.getServerConfig().getConfig()
            if (config != null) {
                // Example: with degradePeriodSecond 300, a host downgraded 301 s ago is reset and
                // re-resolved, yet this call still returns null. With no config, a downgraded host
                // falls through to the normal path.
                val downgradeInterval = (System.currentTimeMillis() - hostStatus.downgradeTime)/1000
                Logger2.i("HostResolverBase", " host[" + host + "] downgradeInterval[" + downgradeInterval + "]  serverconfig.degrade_period_second[" + config.degradePeriodSecond + "]")
                if (downgradeInterval > config.degradePeriodSecond) {
                    Logger2.i("HostResolverBase", " host[" + host + "] downgradeInterval[" + downgradeInterval + "] >  serverconfig.degrade_period_second[" + config.degradePeriodSecond + "], will request resolve host[" + host + "]")

                    hostStatusMap[host] = HostEntry(0)
                    resolveHost(host)
                }
                Logger2.i("HostResolverBase", "host:" + host + " status is downgrade")
                return null
            }
        }

        if (needNet) {
            resolveHost(host)
        }

        hostStatus = hostStatusMap?.get(host)

        if (hostStatus != null) {
            if (hostStatus.dnsResponse == null) {
                // An entry can exist without a record, for example after a downgrade reset, so the
                // record is filled from storage.
                var cacheData = readDomainCache(host)
                hostStatus.dnsResponse = if (cacheData == null) null else JsonUtils.fromJson<DnsResponse>(cacheData, DnsResponse::class.java)
            }
        }else {
            //find from storage
            val cacheData = readDomainCache(host)
            if (cacheData != null) {
                val response = JsonUtils.fromJson<DnsResponse>(cacheData, DnsResponse::class.java)
                if (response != null) {
                    val newStatus = HostEntry(0)
                    newStatus.dnsResponse = response
                    hostStatusMap[host] = newStatus
                    hostStatus = hostStatusMap.get(host)
                }
            }
        }

        // Nothing in memory or storage, so a fetch starts and this call returns null.
        if (hostStatus == null || hostStatus.dnsResponse == null) {
            Logger2.i("HostResolverBase", "resolve cache == null, will request and update domain cache Thread:" + Thread.currentThread().id + " FuncStub >>> getIpByHost stub3 :" + (System.currentTimeMillis() - curTime))
            resolveHost(host)
            return null
        }


        val dnsResponse = hostStatus.dnsResponse ?: return null
        if(!checkTTL(dnsResponse)) return null
        val originIps = dnsResponse.ips
        if (originIps == null || originIps.size == 0) {
            return originIps
        }
        originIps.forEach { ip ->
            if (!TextUtils.isEmpty(ip)) {
                try {
                    InetAddress.getByName(ip)
                } catch (e: Exception) {

                }
            }
        }
        return originIps
    }


    /**
     * Ages the record in whole seconds from domainTime. With ttl 60 and maxTtl 300, age 30 returns
     * true; age 120 starts a resolve and still returns true, so the stale IPs serve meanwhile; age
     * 400 starts a resolve and returns false.
     */
    @Synchronized
    private fun checkTTL(dnsResponse: DnsResponse): Boolean {
        val interval: Long
        interval = (System.currentTimeMillis() - dnsResponse.domainTime)/1000

        if (interval <= dnsResponse.ttl) {
            Logger2.i("HostResolverBase", "checkTTL:( interval[" + interval + "] <= domainTTL[" + dnsResponse.ttl + "]) == true" + " | " + "domainTime save [" + dnsResponse.domainTime + "] ")

            return true
        } else if (interval <= dnsResponse.maxTtl) {
            Logger2.i("HostResolverBase", "checkTTL: (interval[" + interval + "] > domainTTL[" + dnsResponse.ttl + "] && interval[" + interval + "] < domainMaxTTL[" + dnsResponse.maxTtl + "]) == true" + " | will resolve [" + dnsResponse.host + "]")
            resolveHost(dnsResponse.host)
            return true
        } else {
            if (interval > dnsResponse.maxTtl) {
                Logger2.i("HostResolverBase", "checkTTL: (interval[" + interval + "] > domainMaxTTL[" + dnsResponse.maxTtl + "]) == true" + " | will resolve [" + dnsResponse.host + "]")
                resolveHost(dnsResponse.host)
                return false
            }
        }
        return true
    }

    /**
     * A failureTimes of 0 or 1 becomes 1 or 2, is stored on known hosts, and is retried through
     * resolveHosts. A failureTimes of 2 becomes 3, which downgrades every host instead of
     * retrying.
     */
    fun retryResolve(failureTimes: Int, hosts: List<String>) {
        if (!HttpDnsManager.dnsSettings.ready) {
            Logger2.i("HostResolverBase", "toggle off, stop retry")
            return
        }
        val retryCount = failureTimes + 1
        if (retryCount >= 3) {
            Logger2.i("HostResolverBase", "failure times [" + retryCount + "] >= MAX_FAILURE_TIMES[3] downgrade domain " + hosts)
            for (host in hosts) {
                downgradeHost(host)
            }
            return
        }
        Logger2.i("HostResolverBase", "will retry next ip retryTimes:$retryCount ")
        for (host in hosts) {
            val hostStatus = hostStatusMap?.get(host)
            hostStatus?.retryTimes = retryCount
        }
        resolveHosts(hosts, retryCount)
    }

    /**
     * Takes a JSON array of records; a parse error keeps only the records read before it. When c.k
     * rejects a record, the host's retryTimes goes up by one, and the host is downgraded at 3. An
     * accepted record gets domainTime, which checkTTL ages from, and source set. It then replaces
     * the entry's record with retries reset, is persisted, and goes to onCacheUpdated along with
     * the previous record.
     */
    fun verifyAndSaveResponse(response: String) {
        if (TextUtils.isEmpty(response)) {
            return
        }
        try {
            val gson = JsonUtils.gson

            val dnsResponses: MutableList<DnsResponse> = ArrayList()
            try {
                val json = JsonParser.parseString(response)
                val data = json.asJsonArray
                data?.forEach { jsonElement ->
                    val dnsResponse = gson.fromJson(jsonElement, DnsResponse::class.java)
                    dnsResponses.add(dnsResponse)
                }
            } catch (exception: Exception) {

            }
            var i = 0
            i = 0
            val size = dnsResponses.size
            while (i < size) {
                if (!c.k(dnsResponses[i])) {
                    val host = dnsResponses[i].host
                    if (host != null) {
                        val hostStatus = hostStatusMap[host]
                        if (hostStatus != null) {
                            hostStatus.retryTimes = hostStatus.retryTimes + 1
                            Logger2.i("HostResolverBase", "host[" + host + "] DataVerify.verifyDomainResolve return false, failure times++  " + hostStatus.retryTimes + " ")
                            if (hostStatus.retryTimes >= 3) {
                                Logger2.i("HostResolverBase", "host[" + host + "] check failure times [" + hostStatus.retryTimes + "] >= MAX_RETRY_TIMES[3]  " + "downgrade domain " + host + " ")
                                downgradeHost(host)
                            }
                        }
                    }
                } else {
                    dnsResponses[i].domainTime = System.currentTimeMillis()
                    dnsResponses[i].source = "response"

                    val host = dnsResponses[i].host
                    if (host != null) {
                        val hostStatus = hostStatusMap[host]
                        val cachedDnsResponse = hostStatus?.dnsResponse

                        // Only an existing entry is updated; a host with no entry is still
                        // persisted and reported, with a null old record.
                        hostStatusMap[host]?.retryTimes = 0
                        hostStatusMap[host]?.dnsResponse = dnsResponses[i]

                        val responseToJson = JsonUtils.toJson(dnsResponses[i])
                        saveDomainCache(responseToJson, host)
                        onCacheUpdated(cachedDnsResponse, dnsResponses[i])
                    }

                }
                i++
            }
        } catch (exception: Exception) {

        }

    }

    abstract fun getStorageKey(): String

    /**
     * Reads and decrypts this resolver's stored string for the host; if decryption throws, the raw
     * string is returned, matching saveDomainCache's plaintext fallback.
     */
    fun readDomainCache(host: String): String? {
        if (TextUtils.isEmpty(host)) {
            return null
        }
        var data = DnsCacheStore.getStorage().read(getStorageKey(), host)
        data?.let {
            try {
                data = CryptoUtil.decrypt(it)
            } catch (exception: Exception) {
                Logger2.warn("HostResolverBase", "decrypt domain readData " + host + " exception!!!")
            }

        }

        return data
    }

    /**
     * Starts a fetch for one host with a failure count of 0; a null host does nothing.
     */
    @Synchronized
    fun resolveHost(host: String?) {
        host?.let {
            var hosts= mutableListOf<String>()
            hosts.add(it)
            resolveHosts(hosts, 0)
        }
    }

    /**
     * Called after each accepted record is saved; oldResp is null when the host had no entry or no
     * record.
     */
    abstract fun onCacheUpdated(oldResp: DnsResponse?, newResp: DnsResponse)


    /**
     * Writes the record encrypted; if encryption or that write throws, the plain JSON is written
     * instead.
     */
    fun saveDomainCache(data: String, host: String) {
        var encryptedData: String? = null
        try {
            encryptedData = CryptoUtil.encrypt(data)
            DnsCacheStore.getStorage().write(getStorageKey(), host, encryptedData)
        } catch (exception: Exception) {
            Logger2.warn("HostResolverBase", "decrypt domain saveData " + host + " exception!!!")
            DnsCacheStore.getStorage().write(getStorageKey(), host, data)
        }
    }

    /**
     * Fetches records for the hosts; failureTimes carries the count that retryResolve builds up.
     */
    abstract fun resolveHosts(hosts: List<String>, failureTimes: Int)

    /**
     * Sets requestStatus to 0 so checkFrequencyLimit no longer treats a lone host as in progress;
     * unknown hosts are skipped.
     */
    fun clearInProgress(hosts: List<String>) {
        for (i in hosts.indices) {
            val hostStatus = hostStatusMap[hosts[i]]
            // request status 0: no request in progress
            hostStatus?.requestStatus = 0
        }
    }




}
