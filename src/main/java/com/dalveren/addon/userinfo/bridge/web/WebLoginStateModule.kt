package com.dalveren.addon.userinfo.bridge.web

import android.content.Context
import com.dalveren.addon.userinfo.proto.IsLoggedInInfo
import com.dalveren.app.ui.auth2.spp.SppAuthManager
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

/**
 * Tells a web page whether a user is logged in.
 */
class WebLoginStateModule(context: Context) :
    BridgeHandler<Void, IsLoggedInInfo>(context, Void::class.java, IsLoggedInInfo::class.java) {

    override fun getModuleName(): String = "isLoggedIn"

    override fun onBridgeCalled(request: Void?) {
        sendResponse(IsLoggedInInfo(SppAuthManager.getInstance().isLoggedIn()))
    }
}
