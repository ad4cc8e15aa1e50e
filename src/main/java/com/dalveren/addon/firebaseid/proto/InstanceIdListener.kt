package com.dalveren.addon.firebaseid.proto

import com.dalveren.addon.common.BridgeResult2

interface InstanceIdListener {
    fun onResponse(response: BridgeResult2<InstanceIdResponse>)
}
