package com.ixtefen.oktcp;

import com.ixtefen.tcpcore.exception.TcpCoreError;

/**
 * A TCP response: its error kind (NONE when it succeeded) and the packet received.
 */
public final class OkTcpResponse {
    public final TcpCoreError error;
    public final Object packet;

    public OkTcpResponse(TcpCoreError error, Object packet) {
        this.error = error;
        this.packet = packet;
    }
}
