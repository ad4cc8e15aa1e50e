package com.dalveren.luban.api.network.tcp

/**
 * The error codes that the TCP monitor reports, one per kind of transport failure; [reason] is the
 * code's name in lower case, e.g. "unknown_host".
 */
enum class TcpErrorCode(val code: Int) {
    NONE(0),
    TIMEOUT(1),
    UNKNOWN_HOST(2),
    SOCKET_ERROR(3),
    CONNECTION_DROPPED(4),
    SENDING_FAILED(5),
    UNKNOWN(6),
    OTHER_ERROR(7);

    val reason: String
        get() = name.lowercase()
}
