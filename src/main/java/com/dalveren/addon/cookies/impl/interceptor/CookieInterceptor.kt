package com.dalveren.addon.cookies.impl.interceptor

/**
 * Sees each cookie that a page sets before it is stored, and answers with the request to store
 * (the same one, or one with another url or cookie).
 */
interface CookieInterceptor {
    fun intercept(request: InterceptorRequest): InterceptorRequest
}
