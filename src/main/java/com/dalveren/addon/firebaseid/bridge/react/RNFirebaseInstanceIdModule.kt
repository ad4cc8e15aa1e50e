/*
 * Exposes the provider's instance-ID lookup to React Native JavaScript under the module name
 * GAFirebaseInstanceID. getInstanceID wraps the caller's promise in a BridgeCallback, hands
 * fetchInstanceId a PromiseResponseListener built on it, and returns at once. The promise is
 * settled later, when the provider calls onResponse.
 */
package com.dalveren.addon.firebaseid.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.firebaseid.FirebaseIdProvider
import com.dalveren.addon.firebaseid.proto.InstanceIdListener
import com.dalveren.addon.firebaseid.proto.InstanceIdResponse
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback

@ReactModule(name = RNFirebaseInstanceIdModule.NAME)
class RNFirebaseInstanceIdModule(
    context: ReactApplicationContext,
    private val provider: FirebaseIdProvider
) : ReactContextBaseJavaModule(context) {

    @ReactMethod
    fun getInstanceID(
        param: String,
        promise: Promise
    ) {
        val callback = BridgeCallback<BridgeResult2<InstanceIdResponse>>(promise)
        provider.fetchInstanceId(PromiseResponseListener(callback))
    }

    class PromiseResponseListener(
        private val callback: BridgeCallback<BridgeResult2<InstanceIdResponse>>
    ) : InstanceIdListener {
        override fun onResponse(response: BridgeResult2<InstanceIdResponse>) {
            // The whole BridgeResult2 is passed to resolve, whether it holds an error or an
            // InstanceIdResponse; BridgeCallback decides how that settles the promise.
            callback.resolve(response)
        }
    }

    override fun getName() = NAME

    companion object {
        const val NAME = "GAFirebaseInstanceID"
    }
}
