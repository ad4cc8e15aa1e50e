package com.dalveren.app.network.processors.extended;

import com.dalveren.app.network.compat.ResponseParser;
import com.squareup.wire.Message;

/**
 * Contract for one extended command: parse its bytes, name its service and command ids for lookup,
 * and handle the message.
 */
public interface ExtendedProcessor<T extends Message> extends ResponseParser<T> {
    int getCommandId();

    void handle(String requestId, T message);

    int getServiceId();
}
