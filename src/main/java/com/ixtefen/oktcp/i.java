package com.ixtefen.oktcp;

import com.ixtefen.tcpcore.exception.d;

/**
 * A TCP response: its error kind (a; NONE when it succeeded) and the packet received (b).
 */
public final class i {
    public final d a;
    public final Object b;

    public i(d error, Object packet) {
        this.a = error;
        this.b = packet;
    }
}
