package com.dalveren.app.dynamic.wrapper

import com.ixbevo.dynamic.wrapper.TokenProvider
import org.junit.Assert.assertEquals
import org.junit.Test

class StringResultCallbackTest {
    private val events = ArrayList<String>()
    private val tokenCallback = object : TokenProvider.TokenCallback {
        override fun onError() {
            events.add("error")
        }

        override fun onSuccess(token: String) {
            events.add("token:$token")
        }
    }

    @Test
    fun gatewayTokenReachesTheCallback() {
        StringResultCallback(tokenCallback).onSuccess("abc")
        assertEquals(listOf("token:abc"), events)
    }

    @Test
    fun nullDataIsAnEmptyToken() {
        StringResultCallback(tokenCallback).onSuccess(null)
        assertEquals(listOf("token:"), events)
    }

    @Test
    fun gatewayErrorSignalsOnlyTheFailure() {
        StringResultCallback(tokenCallback).onError(500, "token", "server down")
        assertEquals(listOf("error"), events)
    }
}
