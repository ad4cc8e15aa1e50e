package com.dalveren.luban.api.network.tcp

/** Told each time the TCP monitor reports a packet. */
interface TcpReportListener {
    fun report()
}
