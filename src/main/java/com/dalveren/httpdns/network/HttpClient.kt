package com.dalveren.httpdns.network

import okhttp3.OkHttpClient

/**
 * The HTTP side of HttpDNS: the client that config and resolve requests go through (built on the
 * first config request) and the builder of the extra headers those requests carry.
 */
object HttpClient {

    /** Null until the first config request has built it; no request is made while it is null. */
    @JvmField
    @Volatile
    var defaultClient: OkHttpClient? = null

    /** Replaced by the host app when its DNS server wants signed requests. */
    @JvmField
    var headerBuilder: HeaderBuilder = HeaderBuilder()

    /** Builds the headers of one request to the DNS server from its URL and body. */
    open class HeaderBuilder {
        /** A new mutable map each call: callers add the Host header to it. */
        open fun build(url: String, body: String?): HashMap<String, String> = HashMap()
    }
}
