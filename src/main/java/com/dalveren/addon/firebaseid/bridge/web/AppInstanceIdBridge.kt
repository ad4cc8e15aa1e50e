/*
 * Web bridge handler named getFirebaseAppInstanceID. It asks the provider for the app instance ID,
 * and AppInstanceIdWebListener returns the result through this handler's sendResponse.
 */
package com.dalveren.addon.firebaseid.bridge.web

import android.content.Context
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.firebaseid.FirebaseIdProvider
import com.dalveren.addon.firebaseid.proto.AppInstanceIdRequest
import com.dalveren.addon.firebaseid.proto.AppInstanceIdResponse
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

class AppInstanceIdBridge(
    context: Context,
    val provider: FirebaseIdProvider
) : BridgeHandler<AppInstanceIdRequest, BridgeResult2<AppInstanceIdResponse>>(
    context,
    AppInstanceIdRequest::class.java,
    BridgeResult2::class.java as Class<BridgeResult2<AppInstanceIdResponse>>
) {
    /**
     * The request body is ignored; only the handler's context goes to the provider.
     */
    override fun onBridgeCalled(param: AppInstanceIdRequest?) {
        provider.fetchAppInstanceId(context, AppInstanceIdWebListener(this))
    }

    override fun getModuleName() = "getFirebaseAppInstanceID"
}
