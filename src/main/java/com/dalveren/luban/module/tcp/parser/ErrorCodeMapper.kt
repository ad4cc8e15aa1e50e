/*
 * Maps the error of a TCP response to the numeric TcpErrorCode value that the interceptors store
 * in NetInfo.errorCode.
 */
package com.dalveren.luban.module.tcp.parser

import com.ixtefen.oktcp.OkTcpResponse
import com.ixtefen.tcpcore.exception.TcpCoreError
import com.dalveren.luban.api.network.tcp.TcpErrorCode

internal object ErrorCodeMapper {

    @Suppress("ComplexMethod")
    fun mapErrorCode(response: OkTcpResponse): Int {
        val errType: TcpCoreError? = response.error
        // Each listed TcpCoreError maps to the TcpErrorCode of the same name. A null error, or any
        // value not listed, maps to OTHER_ERROR.
        return when (errType) {
            TcpCoreError.TIMEOUT -> TcpErrorCode.TIMEOUT.code
            TcpCoreError.UNKNOWN -> TcpErrorCode.UNKNOWN.code
            TcpCoreError.UNKNOWN_HOST -> TcpErrorCode.UNKNOWN_HOST.code
            TcpCoreError.SOCKET_ERROR -> TcpErrorCode.SOCKET_ERROR.code
            TcpCoreError.CONNECTION_DROPPED -> TcpErrorCode.CONNECTION_DROPPED.code
            TcpCoreError.SENDING_FAILED -> TcpErrorCode.SENDING_FAILED.code
            TcpCoreError.NONE -> TcpErrorCode.NONE.code
            else -> TcpErrorCode.OTHER_ERROR.code
        }
    }
}
