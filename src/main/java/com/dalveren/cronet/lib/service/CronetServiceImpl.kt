package com.dalveren.cronet.lib.service

import com.google.android.datatransport.cct.c
import com.google.android.exoplayer2.a0
import com.google.android.exoplayer2.e1
import com.dalveren.cronet.config.CronetConfiguration
import com.dalveren.cronet.lib.core.state.CronetState
import com.dalveren.cronet.lib.inteceptor.CallInterceptor
import com.dalveren.cronet.service.CronetService
import com.dalveren.cronet.service.listener.HostResolverListener
import okhttp3.Interceptor
import org.chromium.net.X509Util
import org.chromium.net.impl.CronetUrlRequestContext

class CronetServiceImpl : CronetService {
    override fun createInterceptor(): Interceptor {
        // With no configuration the interceptor receives a null A/B test config.
        return CallInterceptor(getCronetConfiguration()?.abTestConfig)
    }

    override fun addQuicUrl(host: String, path: String) {
        // Does nothing until an engine exists, and nothing for an engine that is not a
        // CronetUrlRequestContext, because addQuicUrl is called only on that type.
        CronetState.engine?.let {
            if (it is CronetUrlRequestContext) {
                it.addQuicUrl(host, path)
            }
        }
    }

    override fun isCronetEnabled(): Boolean {
        return CronetState.enabled
    }

    override fun getCronetConfiguration(): CronetConfiguration? {
        return CronetState.configuration
    }

    override fun setHostResolver(hostResolverListener: HostResolverListener) {
        // Same guard as addQuicUrl: a null engine or another engine type leaves the resolver
        // unset.
        CronetState.engine?.let {
            if (it is CronetUrlRequestContext) {
                it.setHostResolver(c(hostResolverListener))
            }
        }
    }

    override fun installCertificateVerifier() {
        // X509Util.setCustomCertificateVerify is static, so the verifier applies process-wide
        // rather than per engine.
        X509Util.setCustomCertificateVerify(a0(e1.e))
    }
}
