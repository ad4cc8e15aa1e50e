package com.dalveren.luban.module.tcp.parser

import com.ixtefen.oktcp.i
import com.ixtefen.tcpcore.exception.d
import com.dalveren.luban.api.network.tcp.TcpErrorCode

internal object ErrorCodeMapper {

    @Suppress("ComplexMethod")
    fun mapErrorCode(response: i): Int {
        val errType: d? = response.a
        return when (errType) {
            d.TIMEOUT -> TcpErrorCode.TIMEOUT.code
            d.UNKNOWN -> TcpErrorCode.UNKNOWN.code
            d.UNKNOWN_HOST -> TcpErrorCode.UNKNOWN_HOST.code
            d.SOCKET_ERROR -> TcpErrorCode.SOCKET_ERROR.code
            d.CONNECTION_DROPPED -> TcpErrorCode.CONNECTION_DROPPED.code
            d.SENDING_FAILED -> TcpErrorCode.SENDING_FAILED.code
            d.NONE -> TcpErrorCode.NONE.code
            else -> TcpErrorCode.OTHER_ERROR.code
        }
    }
}
