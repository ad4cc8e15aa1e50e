package com.dalveren.app.web.processor

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.request.GetUserInfoRequest
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.google.gson.JsonElement

/**
 * "notifyDidUpdateUserInfo": a page changed the user's profile, so the logged-in user's info is
 * asked from the server again. Nothing is sent while no user is logged in.
 */
class NotifyDidUpdateUserInfoProcessor : WebProcessor() {

    interface Dependencies {
        fun userInfo(): UserInfo
    }

    override fun process(data: JsonElement?) {
        val dependencies = ShopeeApplication.getInstance().appComponent?.webViewProcessor() ?: return
        val userId = dependencies.userInfo().userId
        if (userId > 0) {
            GetUserInfoRequest().requestUserInfo(userId)
        }
    }
}
