package com.ixtefen.tcpcore.exception;

/**
 * Kinds of TCP failure; NONE for a call that succeeded.
 */
public enum TcpCoreError {
    NONE,
    TIMEOUT,
    UNKNOWN,
    UNKNOWN_HOST,
    SOCKET_ERROR,
    CONNECTION_DROPPED,
    SENDING_FAILED
}
