/*
 * Creates gateway request builders preset to POST with the custom-interceptor V2 mode, shared by
 * every call extension here.
 */
package com.dalveren.dalnezo.auth.auth.core

import com.ixbevo.network.gateway.api.GatewayApiType
import com.ixbevo.network.gateway.api.GatewayRequest

class RequestBuilderFactory {
    fun <T> createRequestBuilder(token: String?) = GatewayRequest.Builder<T>().apply {
        method = "POST"
        interceptMode = GatewayApiType.GATEWAY_V2_API_WITH_CUSTOM_INTERCEPTOR_TYPE
        // A null token leaves out the X-Token header.
        token?.let {
            headers(mapOf("X-Token" to it))
        }
    }
}
