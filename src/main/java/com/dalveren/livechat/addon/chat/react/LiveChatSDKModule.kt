package com.dalveren.livechat.addon.chat.react

import com.dalveren.livechat.addon.chat.ChatAddon
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

/**
 * The live chat calls that React pages make, each handed to the addon.
 */
class LiveChatSDKModule(reactContext: ReactApplicationContext, private val addon: ChatAddon) :
    ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = "LiveChatSDK"

    @ReactMethod
    fun connect(ssoToken: String) {
        addon.connect(ssoToken)
    }

    @ReactMethod
    fun disconnect() {
        addon.disconnect()
    }

    @ReactMethod
    fun buildMessage(message: String, promise: Promise) {
        try {
            promise.resolve(addon.buildMessage(message).toJson())
        } catch (e: Exception) {
            promise.reject(e)
        }
    }
}
