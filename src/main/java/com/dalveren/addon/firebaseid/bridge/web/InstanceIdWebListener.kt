/*
 * Passes each instance ID result from the provider straight to the InstanceIdBridge's
 * sendResponse, unchanged.
 */
package com.dalveren.addon.firebaseid.bridge.web

import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.firebaseid.proto.InstanceIdListener
import com.dalveren.addon.firebaseid.proto.InstanceIdResponse

class InstanceIdWebListener(
    private val bridge: InstanceIdBridge
) : InstanceIdListener {
    override fun onResponse(response: BridgeResult2<InstanceIdResponse>) {
        bridge.sendResponse(response)
    }
}
