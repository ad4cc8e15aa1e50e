package com.dalveren.addon.userinfo.bridge.web

import android.content.Context
import com.dalveren.addon.userinfo.UserInfoHolder
import com.dalveren.addon.userinfo.proto.HasPasswordInfo
import com.dalveren.app.appuser.UserInfoProvider as AppUserInfoProvider
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

/**
 * Tells a web page whether the user has a password, as 1 or 0; a missing user counts as none.
 */
class WebPasswordModule(context: Context) :
    BridgeHandler<Void, HasPasswordInfo>(context, Void::class.java, HasPasswordInfo::class.java) {

    override fun getModuleName(): String = "hasPassword"

    override fun onBridgeCalled(request: Void?) {
        val info = (UserInfoHolder.provider as AppUserInfoProvider).store.userInfo
        sendResponse(HasPasswordInfo(if (info != null && info.hasPassword) 1 else 0))
    }
}
