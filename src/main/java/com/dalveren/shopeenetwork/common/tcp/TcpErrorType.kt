package com.dalveren.shopeenetwork.common.tcp

/** Kinds of TCP failure of a request or push; NONE when it succeeded. */
enum class TcpErrorType {
    NONE,
    TIMEOUT,
    UNKNOWN,
    UNKNOWN_HOST,
    SOCKET_ERROR,
    CONNECTION_DROPPED,
    SENDING_FAILED
}
