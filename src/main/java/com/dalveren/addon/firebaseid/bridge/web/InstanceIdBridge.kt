/*
 * Web bridge handler named getFirebaseInstanceID. onBridgeCalled ignores its request and calls the
 * provider's fetchInstanceId with an InstanceIdWebListener over this handler, so the reply reaches
 * the web side later through sendResponse.
 */
package com.dalveren.addon.firebaseid.bridge.web

import android.content.Context
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.firebaseid.FirebaseIdProvider
import com.dalveren.addon.firebaseid.proto.InstanceIdRequest
import com.dalveren.addon.firebaseid.proto.InstanceIdResponse
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

class InstanceIdBridge(
    context: Context,
    val provider: FirebaseIdProvider
) : BridgeHandler<InstanceIdRequest, BridgeResult2<InstanceIdResponse>>(
    context,
    InstanceIdRequest::class.java,
    BridgeResult2::class.java as Class<BridgeResult2<InstanceIdResponse>>
) {
    override fun onBridgeCalled(param: InstanceIdRequest?) {
        provider.fetchInstanceId(InstanceIdWebListener(this))
    }

    override fun getModuleName() = "getFirebaseInstanceID"
}
