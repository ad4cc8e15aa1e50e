package com.dalveren.addon.biometricauth.bridge.web

import android.content.Context
import com.dalveren.addon.biometricauth.bridge.BiometricValueRequest
import com.dalveren.addon.biometricauth.impl.store.EncryptedPrefsStore
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

/** A web page's "setBiometricValue" or "getBiometricValue" (one handler each), see [BiometricValueRequest]. */
@Suppress("UNCHECKED_CAST")
class BiometricValueWebModule(context: Context, private val store: EncryptedPrefsStore, private val name: String) :
    BridgeHandler<BiometricValueRequest, BridgeResult2<Map<String, String?>>>(
        context, BiometricValueRequest::class.java, BridgeResult2::class.java as Class<BridgeResult2<Map<String, String?>>>
    ) {
    override fun getModuleName(): String = name

    override fun onBridgeCalled(request: BiometricValueRequest?) {
        val context = context ?: return
        (request ?: BiometricValueRequest()).run(context, store, name) { sendResponse(it) }
    }
}
