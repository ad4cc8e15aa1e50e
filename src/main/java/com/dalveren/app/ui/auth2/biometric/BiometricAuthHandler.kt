package com.dalveren.app.ui.auth2.biometric

import com.dalveren.addon.biometricauth2.proto.BiometricResultProto
import com.dalveren.addon.common.BridgeResult2

/**
 * The bridge request waiting for a biometric prompt: the prompt activity answers resultCallback
 * only when its own request id equals requestId.
 */
object BiometricAuthHandler {

    @JvmStatic
    @Volatile
    var requestId: String? = null

    @JvmStatic
    @Volatile
    var resultCallback: ((BridgeResult2<BiometricResultProto>) -> Unit)? = null
}
