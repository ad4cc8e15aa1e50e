package com.ixtefen.oktcp;

import com.ixtefen.tcpcore.TcpData;

/**
 * A TCP request: the packet sent (a) and the address it goes to (c).
 */
public final class h {
    public final TcpData a;
    public final String c;

    public h(TcpData packet, String url) {
        this.a = packet;
        this.c = url;
    }
}
