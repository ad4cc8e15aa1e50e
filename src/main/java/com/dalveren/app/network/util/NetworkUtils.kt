package com.dalveren.app.network.util

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.arch.network.factory.NetworkReporterHolder

object NetworkUtils {
    /**
     * Reports that none of the addresses HttpDNS gave for the host could be connected to: to the
     * app log, and to the network library's reporter once the client has been built.
     */
    @JvmStatic
    fun reportResolveFailure(host: String?) {
        AppLogger.log("HttpDNS: no address of $host could be connected to")
        NetworkReporterHolder.reporter?.reportBci("HttpDNS resolve failure:$host", null)
    }
}
