/*
 * Holds state shared across activations: a lazily created singleton with a concurrent map of
 * running flows keyed by flow id, and a lazily opened multi-process MMKV store that initializes
 * MMKV first when it has no root directory.
 */
package com.dalnezo.activate

import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.basesdk.BaseSdk
import com.dalnezo.activate.core.FlowContext
import com.tencent.mmkv.MMKV
import java.util.concurrent.ConcurrentHashMap

class ActivateFlowManager private constructor() {
    companion object {
        val instance by lazy { ActivateFlowManager() }
    }

    val flowsById: ConcurrentHashMap<String, FlowContext> = ConcurrentHashMap()

    /**
     * If initializing or opening throws, the error is logged and the lazy value is null, and it
     * stays null for every later read.
     */
    val mmkvLazy: MMKV? by lazy {
        try {
            if (MMKV.getRootDir() == null) {
                MMKV.initialize(BaseSdk.getInstance().context)
            }
            SdkUtil.logDebugPrefixed("Activate-Manager", "init mmkv ActivateFlowManager")
            MMKV.mmkvWithID("ActivateFlowManager_Module", MMKV.MULTI_PROCESS_MODE)
        } catch (e: Exception) {
            SdkUtil.logErrorPrefixed("Activate-Manager", "init mmkv ActivateFlowManager error: $e")
            null
        }
    }

    /**
     * Appends the current user id, so each user gets a separate key.
     */
    fun getKycStatusKey(): String {
        return "key_kyc_status_check" + BaseSdk.getUserInfo().userId
    }
}
