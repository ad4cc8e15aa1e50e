package com.dalveren.addon.biometricauth2.bridge.web

import android.app.Activity
import android.content.Context
import com.dalveren.addon.biometricauth2.BiometricAuth2Addon
import com.dalveren.addon.biometricauth2.bridge.BiometricPromptRequest
import com.dalveren.addon.biometricauth2.proto.BiometricResultProto
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

/** A web page's "showBiometricPrompt": the add-on's prompt on the page's activity answers whether it succeeded. */
@Suppress("UNCHECKED_CAST")
class BiometricPromptWebModule(context: Context, private val addon: BiometricAuth2Addon) :
    BridgeHandler<BiometricPromptRequest, BridgeResult2<BiometricResultProto>>(
        context, BiometricPromptRequest::class.java, BridgeResult2::class.java as Class<BridgeResult2<BiometricResultProto>>
    ) {
    override fun getModuleName(): String = "showBiometricPrompt"

    override fun onBridgeCalled(request: BiometricPromptRequest?) {
        val activity = context as? Activity ?: return sendResponse(BridgeResult2.notInitialised())
        val req = request ?: BiometricPromptRequest()
        addon.authenticate(activity, req.promptType, req.userId) { sendResponse(it) }
    }
}
