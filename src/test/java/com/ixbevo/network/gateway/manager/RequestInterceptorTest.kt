package com.ixbevo.network.gateway.manager

import com.airbnb.lottie.model.animatable.GatewayResponseBody
import com.ixbevo.network.gateway.constant.ClientType
import com.ixbevo.network.gateway.environment.EnvironmentRegistry
import com.ixbevo.network.gateway.environment.model.Environment
import com.ixbevo.network.gateway.interceptor.GatewayInterceptor
import com.ixbevo.network.gateway.internal.RealInterceptorChain
import com.ixbevo.network.gateway.internal.RawRequest
import com.ixbevo.network.gateway.internal.RawResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class RequestInterceptorTest {

    /** The last step: answers with the url and body params the request reached it with. */
    private class Capture : GatewayInterceptor {
        var seen: RawRequest? = null
        override fun intercept(chain: GatewayInterceptor.Chain): RawResponse {
            seen = (chain as RealInterceptorChain).request
            val builder = RawResponse.Builder()
            builder.code = 200
            builder.body = GatewayResponseBody(ByteArray(0), "text/plain", null)
            return RawResponse(builder)
        }
    }

    private fun manager(): RequestManager {
        val builder = RequestManager.Builder()
        builder.clientId = "client-7"
        builder.language = "en"
        builder.platform = "app"
        builder.clientType = ClientType.RN
        return RequestManager(builder)
    }

    private fun registry(apiUrl: String?): EnvironmentRegistry {
        val registry = EnvironmentRegistry()
        if (apiUrl != null) {
            val builder = Environment.Builder()
            builder.type = 1
            builder.apiUrl = apiUrl
            registry.current = Environment(builder)
        }
        return registry
    }

    private fun send(registry: EnvironmentRegistry, url: String?, path: String, params: MutableMap<String, Any>?): RawRequest {
        val builder = RawRequest.RequestBuilder()
        builder.url = url
        builder.path = path
        builder.bodyParams = params
        val capture = Capture()
        val chain = RealInterceptorChain(listOf(RequestInterceptor(manager(), registry), capture), 0, builder.build())
        chain.proceed(chain.request)
        return capture.seen!!
    }

    @Test
    fun aPathGoesToTheSelectedEnvironmentWithOneSlash() {
        assertEquals("https://api.test.example/user/v1/info",
            send(registry("https://api.test.example/"), null, "/user/v1/info", null).url)
        assertEquals("https://api.test.example/user/v1/info",
            send(registry("https://api.test.example"), null, "/user/v1/info", null).url)
    }

    @Test
    fun anAbsoluteUrlIsKeptWhateverTheEnvironment() {
        val request = send(registry("https://api.test.example"), "https://other.test.example/x", "/x", null)
        assertEquals("https://other.test.example/x", request.url)
    }

    @Test
    fun metaParamsFillOnlyWhatTheCallerLeftOut() {
        val params = linkedMapOf<String, Any>("language" to "id")
        val request = send(registry("https://api.test.example"), null, "/p", params)
        assertEquals("id", request.bodyParams["language"])
        assertEquals("client-7", request.bodyParams["clientId"])
        assertEquals("RN", request.bodyParams["clientType"])
        assertNull(request.bodyParams["deviceId"])
    }

    @Test(expected = IllegalStateException::class)
    fun aPathWithNoEnvironmentSelectedFails() {
        send(registry(null), null, "/p", null)
    }
}
