package com.dalveren.addon.cookies.impl.interceptor

class CompositeCookieInterceptor(val rnSetCookieInterceptors: List<CookieInterceptor>) :
    CookieInterceptor {
    // Each interceptor receives the request returned by the previous one
    override fun intercept(request: InterceptorRequest): InterceptorRequest {
        // With an empty interceptor list, the original request comes back unchanged.
        return rnSetCookieInterceptors.fold(request, { acc: InterceptorRequest, interceptor: CookieInterceptor ->
            interceptor.intercept(acc)
        })
    }

}
