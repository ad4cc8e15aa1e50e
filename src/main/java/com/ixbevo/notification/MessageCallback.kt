package com.ixbevo.notification

import com.appsflyer.internal.m
import com.renreren.common.thread.RenrerenThreadPool
import com.ixbevo.message_center.model.MessageModel
import com.ixbevo.network.gateway.api.GatewayCallback

internal class MessageCallback(private val owner: IntCallbackOwner) :
    GatewayCallback<MessageModel> {

    override fun onSuccess(response: MessageModel) {
        // The response is handed to RenrerenThreadPool together with owner, so onSuccess returns
        // without handling it.
        RenrerenThreadPool.getInstance().execute(m(owner, response, 10))
    }

    /**
     * Errors are dropped, and owner receives no code for them.
     */
    override fun onError(code: Int, message: String?, detail: String?) {
        // 请求失败
    }

}
