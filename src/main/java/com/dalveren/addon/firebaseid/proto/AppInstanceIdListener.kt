package com.dalveren.addon.firebaseid.proto

import com.dalveren.addon.common.BridgeResult2

interface AppInstanceIdListener {
    fun onResponse(response: BridgeResult2<AppInstanceIdResponse>)
}
