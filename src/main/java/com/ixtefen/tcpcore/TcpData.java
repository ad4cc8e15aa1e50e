package com.ixtefen.tcpcore;

/**
 * Anything that the TCP core can send as one packet: its request id and its bytes on the wire.
 */
public interface TcpData {
    String getRequestId();

    byte[] toByteArray();
}
