/*
 * Posts a push token with its notification code to the gateway, but only for a logged-in user. The
 * request is fire-and-forget, and both outcomes are only logged.
 */
package com.ixbevo.message_center

import android.text.TextUtils
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.merge_common.services.user.UserAuthServiceProvider
import com.ixbevo.message_center.model.MessageCenterConstants
import com.ixbevo.message_center.model.SetPushTokenRequest
import com.ixbevo.basesdk.network.NetworkClient
import com.ixbevo.network.gateway.api.GatewayCallback
import com.ixbevo.network.gateway.api.GatewayRequest

internal object PushTokenUploader {
    private const val TAG = "Message - MessageCenterManager"

    @JvmStatic
    fun sendPushToken(notiCode: Int, pushToken: String?) {
        // Without a login the call returns before any request, so a token passed before login is
        // not sent.
        if (!UserAuthServiceProvider.getUserAuthService().isLogin()) {
            SdkUtil.logDebugService(TAG, "[sendSetPushToken] 没有token, 取消set push token")
            return
        }

        SdkUtil.logDebugService(TAG, "[sendSetPushToken] 请求 setPushToken, token = $pushToken")
        // TextUtils.isEmpty is true for null as well as an empty string, so the !! below only sees
        // a non-empty token. An empty token is logged above, but nothing is sent.
        if (!TextUtils.isEmpty(pushToken)) {
            val builder = GatewayRequest.Builder<MessageCenterConstants>()
            builder.body = SetPushTokenRequest(notiCode, pushToken!!)
            builder.method = "POST"
            builder.path = "/message/v1/pushtoken/set"
            builder.responseType = MessageCenterConstants::class.java
            val request = builder.build()
            // Neither callback retries or reports back to the caller, so a failure leaves the
            // server without this token until the next call.
            NetworkClient.getInstance().send(request, object : GatewayCallback<MessageCenterConstants> {
                override fun onError(code: Int, errorMsg: String?, extra: String?) {
                    SdkUtil.logDebugService(TAG,
                        "[sendSetPushToken] 设置PushToken失败 code = $code, errorMsg = $errorMsg")
                }

                override fun onSuccess(data: MessageCenterConstants?) {
                    SdkUtil.logDebugService(TAG,
                        "[sendSetPushToken] 设置PushToken成功")
                }
            })
        }
    }
}
