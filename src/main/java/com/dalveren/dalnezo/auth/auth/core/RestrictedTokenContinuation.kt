/*
 * Requests a restricted token by posting a credential type and optional credential data with no
 * X-Token header, since the factory gets a null token, and executes it through the shared network
 * client.
 */
package com.dalveren.dalnezo.auth.auth.core

import com.dalveren.dalnezo.auth.auth.core.bean.RestrictedRequest
import com.dalveren.dalnezo.auth.auth.core.bean.RestrictedTokenNetResponse
import com.ixbevo.basesdk.network.NetworkClient

suspend fun RequestBuilderFactory.getRestrictedToken(
    credentialType: Int,
    credentialData: String?
) = RestrictedRequest(credentialType, credentialData).let {
    createRequestBuilder<RestrictedTokenNetResponse>(null).apply {
        path = "/user/v1/restricted-token/get"
        body = it
        responseType = RestrictedTokenNetResponse::class.java
        // Repeats the POST already set by the factory.
        method = "POST"
    }.build().run {
        NetworkClient.getInstance().executeAsync(this)
    }
}
