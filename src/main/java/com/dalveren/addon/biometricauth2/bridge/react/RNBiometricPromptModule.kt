package com.dalveren.addon.biometricauth2.bridge.react

import com.dalveren.addon.biometricauth2.BiometricAuth2Addon
import com.dalveren.addon.biometricauth2.bridge.BiometricPromptRequest
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.common.JsonHelper
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule

/** React Native side of the biometric prompt, "GABiometricPrompt"; resolves with the prompt's result as JSON. */
@ReactModule(name = RNBiometricPromptModule.NAME)
class RNBiometricPromptModule(reactContext: ReactApplicationContext, private val addon: BiometricAuth2Addon) :
    ReactContextBaseJavaModule(reactContext) {
    override fun getName() = NAME

    @ReactMethod
    fun showBiometricPrompt(requestId: Int, payload: String?, promise: Promise) {
        val request = JsonHelper.fromJson(payload, BiometricPromptRequest::class.java) ?: BiometricPromptRequest()
        val activity = currentActivity ?: return promise.resolve(JsonHelper.gson.toJson(BridgeResult2.notInitialised()))
        addon.authenticate(activity, request.promptType, request.userId) { promise.resolve(JsonHelper.gson.toJson(it)) }
    }

    companion object {
        const val NAME = "GABiometricPrompt"
    }
}
