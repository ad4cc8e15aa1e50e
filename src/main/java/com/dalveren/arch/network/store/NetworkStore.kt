package com.dalveren.arch.network.store

/**
 * The network settings store the app component hands to the TCP client, the connection manager and
 * the file-download (sharing) setup. The sharing setup asks it whether downloads go through the
 * HttpDNS-aware OkHttpClient.
 */
interface NetworkStore {
    fun isHttpDnsCoverageEnabled(): Boolean
}
