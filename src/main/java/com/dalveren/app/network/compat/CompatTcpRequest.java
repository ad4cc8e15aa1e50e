package com.dalveren.app.network.compat;

import com.squareup.wire.Message;

/**
 * A TCP request that supplies its body as a Wire message and its command number, instead of a
 * prebuilt packet.
 */
public interface CompatTcpRequest {
    Message buildMessage();

    int getCommand();
}
