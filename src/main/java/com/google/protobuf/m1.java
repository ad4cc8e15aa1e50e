package com.google.protobuf;

/**
 * A protobuf-lite message that the TCP channel can send as a request body.
 */
public interface m1 extends MessageLite {
}
