/*
 * Wraps the scenario, expected auth methods and optional bio verify type into a precheck body,
 * posts it with the token header, and executes it through the shared network client, expecting an
 * AuthPreCheckNetResponse.
 */
package com.dalveren.dalnezo.auth.auth.core

import com.dalveren.dalnezo.auth.auth.core.bean.AuthPreCheckNetResponse
import com.dalveren.dalnezo.auth.auth.core.bean.AuthPreCheckRequest
import com.ixbevo.basesdk.network.NetworkClient

suspend fun RequestBuilderFactory.authPreCheck(
    scenario: String,
    expectedAuthMethods: List<Int>,
    bioVerifyType : Int?,
    token: String
) = AuthPreCheckRequest(scenario, expectedAuthMethods, bioVerifyType).let {
    createRequestBuilder<AuthPreCheckNetResponse>(token).apply {
        path = "/user/v2/auth/precheck"
        body = it
        responseType = AuthPreCheckNetResponse::class.java
    }.build().run {
         NetworkClient.getInstance().executeAsync(this)
    }
}
