package com.dalveren.addon.digitalsignature.bridge.web

import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.digitalsignature.proto.GetRiskResponse

/**
 * Reads the risks and answers the bridge's current call; a failure answers with code 2.
 */
internal class GetRiskTask(private val bridge: GetRiskBridge) : Runnable {
    override fun run() {
        try {
            bridge.sendResponse(BridgeResult2.success(GetRiskResponse(bridge.provider.getRisk())))
        } catch (e: Exception) {
            bridge.sendResponse(BridgeResult2.error(2, ""))
        }
    }
}
