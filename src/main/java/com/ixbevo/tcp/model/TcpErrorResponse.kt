/*
 * Pairs a request id with an error code and an error message.
 */
package com.ixbevo.tcp.model

class TcpErrorResponse (val requestId: String,val errorCode: Int,val errorMsg: String) {
}
