/*
 * Builds a POST request that sends a PIN verification body to the auth path with the given token
 * as an X-Token header, then executes it through the shared network client.
 */
package com.dalveren.dalnezo.auth.auth.core

import com.dalveren.dalnezo.auth.auth.core.bean.AuthNetResponse
import com.dalveren.dalnezo.auth.auth.core.bean.AuthPinRequest
import com.ixbevo.basesdk.network.NetworkClient

suspend fun RequestBuilderFactory.authPin(pinRequest: AuthPinRequest, token: String) =
    createRequestBuilder<AuthNetResponse>(token).apply {
        path = "/user/v2/auth"
        body = pinRequest
        responseType = AuthNetResponse::class.java
    }.build().run {
        NetworkClient.getInstance().executeAsync(this)
    }
