package com.dalveren.app.network.compat;

import android.util.Pair;

import com.squareup.wire.Message;

import java.io.IOException;

/**
 * A command processor that can decode its payload: the request id it answers and the message.
 */
public interface ResponseParser<T extends Message> {
    Pair<String, T> parseResponse(byte[] bytes) throws IOException;
}
