/*
 * Wraps another login callback: on success it logs the uid and token expiry, saves the returned
 * tokens through the shared gateway token manager, then passes the same response on. Errors are
 * forwarded unchanged and nothing is saved.
 */
package com.ixbevo.merge_common.core.login

import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.merge_common.core.login.bean.AppLoginResponse
import com.ixbevo.network.gateway.api.GatewayCallback
import com.ixbevo.network.gateway.token.GatewayTokenManager
import com.ixbevo.network.gateway.token.TokenInfo

class LoginByShopeeCallback(private val callback: GatewayCallback<AppLoginResponse>) : GatewayCallback<AppLoginResponse> {
    override fun onSuccess(response: AppLoginResponse) {
        SdkUtil.logInfo(
            "LoginRemote",
            "[loginByShopee] onSuccess: uid=${response.uid}, accessTokenExpireAt=${response.accessTokenExpireAt}"
        )
        with(response) {
            // The token is stored before the wrapped callback runs, so code reacting to success
            // already finds the new token in the manager.
            GatewayTokenManager.getInstance().saveToken(
                TokenInfo(
                    accessToken,
                    accessTokenExpireAt,
                    refreshToken,
                    uid,
                    uid,
                    uidHash
                )
            )
        }
        callback.onSuccess(response)
    }

    override fun onError(code: Int, message: String?, extra: String?) {
        callback.onError(code, message, extra)
    }
}
