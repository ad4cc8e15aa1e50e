package com.dalveren.cronet.lib.service

import com.dalveren.cronet.config.CronetConfiguration
import com.dalveren.cronet.lib.core.state.CronetState
import com.dalveren.cronet.lib.inteceptor.CallInterceptor
import com.dalveren.cronet.service.CronetService
import com.dalveren.cronet.service.listener.HostResolverListener
import okhttp3.Interceptor

class CronetServiceImpl : CronetService {
    override fun createInterceptor(): Interceptor {
        // With no configuration the interceptor receives a null A/B test config.
        return CallInterceptor(getCronetConfiguration()?.abTestConfig)
    }

    override fun addQuicUrl(host: String, path: String) {
        // The served Cronet's CronetUrlRequestContext has no addQuicUrl, so nothing is added.
    }

    override fun isCronetEnabled(): Boolean {
        return CronetState.enabled
    }

    override fun getCronetConfiguration(): CronetConfiguration? {
        return CronetState.configuration
    }

    override fun setHostResolver(hostResolverListener: HostResolverListener) {
        // The served Cronet's CronetUrlRequestContext has no setHostResolver, so the resolver
        // stays unset.
    }

    override fun installCertificateVerifier() {
        // The served Cronet's X509Util has no setCustomCertificateVerify, so the platform's own
        // verification stays in force.
    }
}
