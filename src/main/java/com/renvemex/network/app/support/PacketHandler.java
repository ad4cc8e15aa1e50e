package com.renvemex.network.app.support;

/**
 * Takes the body of a TCP packet addressed to it: as binary data, or as text (a request id that
 * timed out).
 */
public interface PacketHandler {
    void handleData(byte[] data, int length);

    void handleText(byte[] data);
}
