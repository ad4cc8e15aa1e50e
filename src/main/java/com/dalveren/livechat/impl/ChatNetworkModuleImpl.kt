package com.dalveren.livechat.impl

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.livechat.chatcommon.interfaces.ChatDependencyInterface
import okhttp3.OkHttpClient

/**
 * The chat's HTTP calls use the app's shared client.
 */
class ChatNetworkModuleImpl : ChatDependencyInterface {
    override fun getHttpClient(): OkHttpClient = ShopeeApplication.getInstance().dataComponent!!.okHttpClient()
}
