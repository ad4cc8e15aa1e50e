package com.dalveren.cronet.service

import com.dalveren.cronet.config.CronetConfiguration
import com.dalveren.cronet.service.listener.HostResolverListener
import okhttp3.Interceptor

/**
 * The Cronet network stack as a service: an OkHttp interceptor that sends calls through Cronet,
 * QUIC hints, the host resolver and certificate verifier it uses, and its configuration.
 */
interface CronetService {
    /** Prepares the service once the Cronet engine is up. */
    fun initialize() {
    }

    fun createInterceptor(): Interceptor

    fun addQuicUrl(host: String, path: String)

    fun isCronetEnabled(): Boolean

    fun getCronetConfiguration(): CronetConfiguration?

    fun setHostResolver(hostResolverListener: HostResolverListener)

    fun installCertificateVerifier()
}
