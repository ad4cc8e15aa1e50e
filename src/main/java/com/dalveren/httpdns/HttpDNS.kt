package com.dalveren.httpdns

import android.content.Context
import com.dalveren.app.asm.anr.threadpool.ExecutorProxy
import com.dalveren.httpdns.dns.DnsState
import com.dalveren.httpdns.dns.PreloadDomainsTask
import com.dalveren.httpdns.dns.RequestConfigTask
import com.dalveren.httpdns.listener.ResolveListener
import com.dalveren.httpdns.network.HttpClient
import com.dalveren.httpdns.network.HttpDnsHostnameVerifier
import com.dalveren.httpdns.utils.PrefsHolder
import okhttp3.OkHttpClient

/**
 * The host app's entry to HttpDNS: it names the app, switches resolving on and off, hands over the
 * OkHttp builders and clients whose lookups go through HttpDNS, and starts the config and preload
 * work on HttpDnsManager's worker thread. The state itself lives in HttpDnsManager.dnsSettings.
 */
class HttpDNS private constructor() {

    @Volatile
    var context: Context? = null
        private set

    @Volatile
    var appKey: String? = null
        private set

    fun getConfiguration(): DnsState = HttpDnsManager.dnsSettings

    fun init(context: Context, appKey: String, appName: String) {
        this.context = context.applicationContext ?: context
        this.appKey = appKey
        PrefsHolder.init(this.context!!)
        HttpDnsManager.dnsSettings.appName = appName
    }

    /**
     * Makes the builder's lookups go through HttpDNS. With verifyHostnames, certificates are also
     * checked against the host name the request was made for rather than the address connected to.
     */
    @JvmOverloads
    fun setBuilder(builder: OkHttpClient.Builder, verifyHostnames: Boolean = true) {
        builder.dns(HttpDnsResolver())
        if (verifyHostnames) {
            builder.hostnameVerifier(HttpDnsHostnameVerifier())
        }
    }

    /** The client that config and resolve requests go through, when none has been built yet. */
    fun setOkHttpClient(client: OkHttpClient?) {
        if (client != null && HttpClient.defaultClient == null) {
            HttpClient.defaultClient = client
        }
    }

    /** Switching off also stops resolving at once; switching on takes effect at the next start. */
    fun updateToggle(enabled: Boolean) {
        val settings = HttpDnsManager.dnsSettings
        settings.enabled = enabled
        if (!enabled) {
            settings.ready = false
        }
    }

    fun setAPMListener(listener: ResolveListener?) {
        HttpDnsManager.dnsSettings.listener = listener
    }

    /**
     * Starts resolving when the toggle is on: loads the server config (stored, else built in, then
     * fetched) and preloads the configured hosts.
     */
    fun start() {
        val settings = HttpDnsManager.dnsSettings
        settings.ready = settings.enabled
        if (!settings.ready) {
            return
        }
        HttpDnsManager.getServerConfig().clear()
        ExecutorProxy.execute(HttpDnsManager.executor, PreloadDomainsTask)
    }

    /** Fetches the server config again while HttpDNS is running. */
    fun updateServerConfig() {
        if (HttpDnsManager.dnsSettings.ready) {
            ExecutorProxy.execute(HttpDnsManager.executor, RequestConfigTask.instance)
        }
    }

    /** The addresses HttpDNS holds for the domain, or null when it does not resolve it. */
    fun getIPByDomain(domain: String): ArrayList<String>? {
        if (!HttpDnsManager.dnsSettings.ready || androidx.appcompat.d.N(domain)) {
            return null
        }
        val start = System.currentTimeMillis()
        val ips = HttpDnsManager.getResolver().resolve(domain, true)
        // The APM listener hears of every lookup that reaches the resolver.
        HttpDnsManager.dnsSettings.listener?.onResolved(domain, ips ?: emptyList(), System.currentTimeMillis() - start)
        return ips
    }

    /** From now on the host goes to the system resolver. */
    fun disableHost(host: String) {
        androidx.appcompat.d.DISABLED_HOSTS.add(host)
    }

    companion object {
        private val INSTANCE = HttpDNS()

        @JvmStatic
        fun getInstance(): HttpDNS = INSTANCE
    }
}
