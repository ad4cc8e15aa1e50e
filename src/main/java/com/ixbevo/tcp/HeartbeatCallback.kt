/*
 * Callback for heartbeat sends: success is ignored, and a failure is only printed with its code
 * and message.
 */
package com.ixbevo.tcp

import com.ixbevo.tcp.interfaces.ResultCallback

/**
 * 心跳回调
 */
internal class HeartbeatCallback : ResultCallback {
    override fun onSuccess() {
        // Nothing
    }

    override fun onFailure(errorCode: Int, errMsg: String) {
        println("[sendHeartbeat] 心跳发送失败 code = $errorCode, msg = $errMsg")
    }
}
