package com.dalveren.app.network.tcp.manager;

/**
 * How the app's TCP socket frames packets: the legacy framing, or the magic-command framing with a
 * Wire message header.
 */
public enum ConnectionType {
    TYPE_LEGACY,
    TYPE_MAGIC_COMMAND
}
