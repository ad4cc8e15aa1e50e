package com.ixtefen.oktcp;

import com.ixtefen.tcpcore.TcpData;

/**
 * A TCP request: the packet sent and the address it goes to.
 */
public final class OkTcpRequest {
    public final TcpData packet;
    public final String url;

    public OkTcpRequest(TcpData packet, String url) {
        this.packet = packet;
        this.url = url;
    }
}
