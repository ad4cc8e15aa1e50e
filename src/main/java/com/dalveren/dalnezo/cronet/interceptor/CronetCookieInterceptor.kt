package com.dalveren.dalnezo.cronet.interceptor

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Keeps cookies on calls that Cronet may send, since Cronet does not run OkHttp's own cookie
 * step: the jar's cookies for the url go out in the Cookie header, and the response's Set-Cookie
 * headers go back into the jar. [name] tells which client's calls these are.
 */
class CronetCookieInterceptor(val cookieJar: CookieJar, val name: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val cookies = cookieJar.loadForRequest(request.url)
        val sent = if (cookies.isEmpty() || request.header("Cookie") != null) {
            request
        } else {
            request.newBuilder()
                .header("Cookie", cookies.joinToString("; ") { "${it.name}=${it.value}" })
                .build()
        }
        val response = chain.proceed(sent)
        val received = Cookie.parseAll(sent.url, response.headers)
        if (received.isNotEmpty()) {
            cookieJar.saveFromResponse(sent.url, received)
        }
        return response
    }
}
