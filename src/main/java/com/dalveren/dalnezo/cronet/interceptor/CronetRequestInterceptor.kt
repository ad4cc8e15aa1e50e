package com.dalveren.dalnezo.cronet.interceptor

import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.cronet.service.CronetService
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Hands the call to the Cronet service's interceptor while Cronet is enabled; otherwise the call
 * goes on down the OkHttp chain.
 */
class CronetRequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val service = ServiceRouter.getService(CronetService::class.java)
        if (service != null && service.isCronetEnabled()) {
            return service.createInterceptor().intercept(chain)
        }
        return chain.proceed(chain.request())
    }
}
