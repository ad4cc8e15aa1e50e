package com.dalnezo.spp.module

import com.ixbevo.basesdk.model.ConfigResponse
import com.ixbevo.basesdk.module.UserInfoProvider
import com.ixbevo.network.gateway.token.GatewayTokenManager

/**
 * The host's account module: the access token and user id are the ones the gateway token store holds for the
 * signed-in user, empty when no one is signed in.
 */
internal object AccountModule : UserInfoProvider {

    override fun getUserProfile(): ConfigResponse = ConfigResponse()

    override fun getAccessToken(): String =
        GatewayTokenManager.getInstance().getTokenModel()?.accessToken ?: ""

    override fun getUserId(): String =
        GatewayTokenManager.getInstance().getTokenModel()?.uid ?: ""
}
