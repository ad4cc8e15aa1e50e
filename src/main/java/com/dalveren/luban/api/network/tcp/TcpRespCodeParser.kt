package com.dalveren.luban.api.network.tcp

import com.ixtefen.oktcp.OkTcpResponse

/** Reads the business status code out of a TCP response; null when it carries none. */
interface TcpRespCodeParser {
    fun parse(resp: OkTcpResponse): Int?
}
