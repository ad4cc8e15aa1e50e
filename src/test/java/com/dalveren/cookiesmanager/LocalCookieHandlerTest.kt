package com.dalveren.cookiesmanager

import com.dalveren.cookiesmanager.remote.ApiResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocalCookieHandlerTest {

    @Test
    fun aSetCookieIsReadBackForItsUrlAndMissingArgumentsFail() {
        val handler = LocalCookieHandler()
        val url = "https://shop.test.example/path"

        val set = handler.setCookie(url, "sid=abc")
        assertTrue(set is ApiResult.Success && set.data)
        assertTrue(handler.getCookie(url).contains("sid=abc"))

        assertTrue(handler.setCookie(null, "sid=abc") is ApiResult.Failure)
        assertTrue(handler.setCookie(url, null) is ApiResult.Failure)
        assertEquals("", handler.getCookie(null))
        assertTrue(handler.fetchCookies(1, true) is ApiResult.Failure)
    }
}
