/*
 * Forwards read-loop events to the client's listener: responses go to onPacket and pushes to
 * onResponse. An error queues disconnectTcp on the client's connect executor and then calls
 * onTimeout, which can therefore run before the socket is closed.
 */
package com.ixbevo.tcp.core

import com.ixbevo.tcp.exception.TcpException
import com.ixbevo.tcp.model.PushMessage
import com.ixbevo.tcp.model.TcpErrorResponse

internal class TcpReceiverAdapter(private val client: SppTcpClient) : TcpReadLoop.ReceiverListener {
    override fun onResponse(response: TcpErrorResponse) {
        client.clientCallback.onPacket(response)
    }

    override fun onPush(push: PushMessage) {
        client.clientCallback.onResponse(push)
    }

    override fun onError(e: TcpException) {
        client.disconnectTcp()
        client.clientCallback.onTimeout(e)
    }
}
