package com.ixbevo.addons.common.sdkinfo.provider

import com.ixbevo.network.gateway.token.GatewayTokenManager

/** Reads the signed-in user from the gateway's token store. */
class UserInfoProvider {
    /** Hands the user id of the current token to [callback]; null when nobody is signed in. */
    fun getUid(callback: (String?) -> Unit) {
        callback(GatewayTokenManager.getInstance().userId)
    }
}
