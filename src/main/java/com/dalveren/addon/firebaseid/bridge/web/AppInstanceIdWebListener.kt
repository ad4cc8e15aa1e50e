/*
 * Forwards each app instance ID result from the provider, unchanged, to the bridge's sendResponse
 * so the web caller receives it.
 */
package com.dalveren.addon.firebaseid.bridge.web

import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.firebaseid.proto.AppInstanceIdListener
import com.dalveren.addon.firebaseid.proto.AppInstanceIdResponse

class AppInstanceIdWebListener(
    private val bridge: AppInstanceIdBridge
) : AppInstanceIdListener {
    override fun onResponse(response: BridgeResult2<AppInstanceIdResponse>) {
        bridge.sendResponse(response)
    }
}
