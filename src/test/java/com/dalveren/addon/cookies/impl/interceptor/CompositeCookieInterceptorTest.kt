package com.dalveren.addon.cookies.impl.interceptor

import com.dalveren.addon.cookies.proto.Cookie
import org.junit.Assert.assertEquals
import org.junit.Test

class CompositeCookieInterceptorTest {

    @Test
    fun interceptorsRunInOrderAndTheLastRequestIsStored() {
        val toApi = object : CookieInterceptor {
            override fun intercept(request: InterceptorRequest) =
                InterceptorRequest(request.url.replace("www.", "api."), request.params)
        }
        val secure = object : CookieInterceptor {
            override fun intercept(request: InterceptorRequest) = InterceptorRequest(
                request.url.replace("http://", "https://"),
                Cookie("sid", "1", domain = "api.shop.example", secure = true)
            )
        }

        val out = CompositeCookieInterceptor(listOf(toApi, secure))
            .intercept(InterceptorRequest("http://www.shop.example/", Cookie("sid", "1")))

        assertEquals("https://api.shop.example/", out.url)
        assertEquals("sid=1; Domain=api.shop.example; Secure", out.params.toCookieString())
        val same = InterceptorRequest("u", Cookie("a", null))
        assertEquals(same, CompositeCookieInterceptor(emptyList()).intercept(same))
    }
}
