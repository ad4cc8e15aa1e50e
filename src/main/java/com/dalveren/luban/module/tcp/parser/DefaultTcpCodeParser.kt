/*
 * Provides a TcpRespCodeParser whose parse always returns null, which the interceptors record as
 * status code 0.
 */
package com.dalveren.luban.module.tcp.parser

import com.ixtefen.oktcp.OkTcpResponse
import com.dalveren.luban.api.network.tcp.TcpRespCodeParser

class DefaultTcpCodeParser :
    ResponseCodeParser(arrayListOf("code", "A-Rsp-Code", "errcode")),
    TcpRespCodeParser {

    override fun parse(resp: OkTcpResponse): Int? = null
}
