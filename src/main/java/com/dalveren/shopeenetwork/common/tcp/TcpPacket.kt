package com.dalveren.shopeenetwork.common.tcp

/** One packet on the TCP link: the id of the request it belongs to and its wire bytes. */
interface TcpPacket {
    val requestId: String

    fun toByteArray(): ByteArray

    /** A form of the packet for logs. */
    fun toReadableString(): String
}
