package com.dalveren.arch.network.factory

/**
 * Told by the TCP client about its link: the connection's details (JSON with ip, port, domain and
 * whether HttpDNS resolved it), when a request was queued, when its response started and ended
 * (milliseconds, keyed by request id), and when the link misbehaves enough to diagnose.
 */
interface NetworkListener {
    fun onConnectionInfo(json: String)

    fun onQueueStart(key: String, time: Long)

    fun onResponseTimes(key: String, start: Long, end: Long)

    fun checkDiagnosis()
}
