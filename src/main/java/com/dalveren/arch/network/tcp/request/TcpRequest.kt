/*
 * Subclasses call register to store themselves in the shared TcpRequestManager's requests under
 * their requestId key, creating that manager on first use.
 */
package com.dalveren.arch.network.tcp.request

import com.dalveren.app.network.RequestId
import com.dalveren.arch.network.manager.TcpRequestManager

abstract class TcpRequest {
    @JvmField
    val requestId = RequestId()

    fun register() {
        if (TcpRequestManager.instance == null) {
            TcpRequestManager.instance = TcpRequestManager()
        }
        TcpRequestManager.instance.requests[requestId.key()] = this
    }
}
