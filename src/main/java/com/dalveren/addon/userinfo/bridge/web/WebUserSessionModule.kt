package com.dalveren.addon.userinfo.bridge.web

import android.content.Context
import com.dalveren.addon.userinfo.UserInfoHolder
import com.dalveren.addon.userinfo.proto.UserSession
import com.dalveren.addon.userinfo.proto.UserSessionResponse
import com.dalveren.app.appuser.UserInfoProvider as AppUserInfoProvider
import com.dalveren.app.ui.auth2.spp.SppAuthManager
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

/**
 * Gives a web page the logged-in user's session, or an empty session when nobody is logged in.
 */
class WebUserSessionModule(context: Context) :
    BridgeHandler<Void, UserSessionResponse>(context, Void::class.java, UserSessionResponse::class.java) {

    override fun getModuleName(): String = "getUserSession"

    override fun onBridgeCalled(request: Void?) {
        val info = (UserInfoHolder.provider as AppUserInfoProvider).store.userInfo
        val builder = UserSession.UserSessionBuilder()
        if (info != null) {
            builder.userId = SppAuthManager.getInstance().getUserId().toString()
            builder.shopId = info.shopId.toString()
            builder.username = info.username
            builder.shopeeToken = info.token
        }
        sendResponse(UserSessionResponse(userSession = UserSession(builder)))
    }
}
