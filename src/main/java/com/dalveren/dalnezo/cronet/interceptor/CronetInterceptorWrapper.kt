package com.dalveren.dalnezo.cronet.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Puts an application interceptor into the Cronet-aware chain: the wrapped interceptor runs on
 * every call, whichever stack (Cronet or OkHttp) then sends it.
 */
class CronetInterceptorWrapper(val interceptor: Interceptor) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = interceptor.intercept(chain)
}
