package com.dalveren.addon.userinfo.bridge.web

import android.content.Context
import com.dalveren.addon.userinfo.UserInfoHolder
import com.dalveren.addon.userinfo.proto.AuthTokenResult
import com.dalveren.addon.userinfo.proto.ProductIdResponse
import com.dalveren.addon.userinfo.proto.TokenCallback
import com.dalveren.addon.userinfo.proto.TokenDetails
import com.dalveren.addon.userinfo.proto.TokenResponse
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import java.io.IOException

/**
 * Requests an auth token for a web page. Error codes as in React Native's requestAuthToken: the
 * server's own code when it refuses, 2 for an I/O failure, 3 for any other failure.
 */
class WebAuthTokenModule(context: Context) :
    BridgeHandler<ProductIdResponse, AuthTokenResult>(context, ProductIdResponse::class.java, AuthTokenResult::class.java) {

    override fun getModuleName(): String = "requestAuthToken"

    override fun onBridgeCalled(request: ProductIdResponse?) {
        try {
            UserInfoHolder.provider!!.requestAuthToken(request, object : TokenCallback {
                override fun onSuccess(authTokenResult: TokenResponse) {
                    val details = TokenDetails(authTokenResult)
                    if (details.errorCode == 0) {
                        sendResponse(AuthTokenResult.Success(details))
                    } else {
                        sendResponse(AuthTokenResult.Error(authTokenResult.errorMessage, details))
                    }
                }

                override fun onError(t: Throwable) {
                    sendResponse(AuthTokenResult.Error(if (t is IOException) 2 else 3, t.message))
                }
            })
        } catch (e: Exception) {
            sendResponse(AuthTokenResult.Error(3, e.message))
        }
    }
}
