/*
 * Passes a phone number string from JavaScript to the listener under the name GAMobileNumber.
 * Non-empty input goes to the listener with a callback that wraps its answer in a
 * PhoneNumberResponse and resolves the promise. Empty input resolves at once with a default
 * response, and the listener is not called.
 */
package com.dalveren.addon.phonenumber.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.phonenumber.PhoneNumberSelectListener
import com.dalveren.addon.phonenumber.impl.PhoneNumberConsumer
import com.dalveren.addon.phonenumber.proto.PhoneNumberResponse
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback

@ReactModule(name = RNPhoneNumberModule.NAME)
class RNPhoneNumberModule(reactContext: ReactApplicationContext,
                          private val provider: PhoneNumberSelectListener)
    : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String {
        return RNPhoneNumberModule.NAME
    }

    @ReactMethod
    fun formatPhoneNumber(params: String, promise: Promise) {
        val jsCallback = BridgeCallback<Any>(promise)

        if (params.isEmpty()) {
            jsCallback.resolve(PhoneNumberResponse())
            return
        }

        // The promise settles only when the listener calls accept on this callback.
        provider.deliverPhoneNumber(params, PhoneNumberBridgeCallback(jsCallback))
    }

    internal class PhoneNumberBridgeCallback(private val callback: BridgeCallback<Any>) : PhoneNumberConsumer {

        override fun accept(phoneNumber: String?) {
            // A null number is passed into the response unchanged.
            callback.resolve(PhoneNumberResponse(phoneNumber))
        }

    }

    companion object {
        const val NAME = "GAMobileNumber"
    }
}
