package com.dalveren.addon.biometricauth.bridge.react

import com.dalveren.addon.biometricauth.bridge.BiometricValueRequest
import com.dalveren.addon.biometricauth.impl.store.EncryptedPrefsStore
import com.dalveren.addon.common.JsonHelper
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule

/** React Native side of the values kept for biometric sign-in, "GABiometricAuth"; see [BiometricValueRequest]. */
@ReactModule(name = RNBiometricAuthModule.NAME)
class RNBiometricAuthModule(reactContext: ReactApplicationContext, private val store: EncryptedPrefsStore) :
    ReactContextBaseJavaModule(reactContext) {
    override fun getName() = NAME

    @ReactMethod
    fun setValue(requestId: Int, payload: String?, promise: Promise) = run("setBiometricValue", payload, promise)

    @ReactMethod
    fun getValue(requestId: Int, payload: String?, promise: Promise) = run("getBiometricValue", payload, promise)

    private fun run(method: String, payload: String?, promise: Promise) =
        (JsonHelper.fromJson(payload, BiometricValueRequest::class.java) ?: BiometricValueRequest())
            .run(reactApplicationContext, store, method) { promise.resolve(JsonHelper.gson.toJson(it)) }

    companion object {
        const val NAME = "GABiometricAuth"
    }
}
