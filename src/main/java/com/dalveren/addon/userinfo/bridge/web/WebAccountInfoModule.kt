package com.dalveren.addon.userinfo.bridge.web

import android.content.Context
import com.dalveren.addon.userinfo.UserInfoHolder
import com.dalveren.addon.userinfo.proto.AccountInfoResponse
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

/**
 * Gives a web page the user's account info; a failure answers resultCode 1 with its message, as
 * the React Native getAccountInfo does.
 */
class WebAccountInfoModule(context: Context) :
    BridgeHandler<Void, AccountInfoResponse>(context, Void::class.java, AccountInfoResponse::class.java) {

    override fun getModuleName(): String = "getAccountInfo"

    override fun onBridgeCalled(request: Void?) {
        val response = try {
            AccountInfoResponse(resultObj = UserInfoHolder.provider!!.buildUserInfo())
        } catch (ex: Exception) {
            AccountInfoResponse(resultCode = 1, resultMessage = ex.message)
        }
        sendResponse(response)
    }
}
