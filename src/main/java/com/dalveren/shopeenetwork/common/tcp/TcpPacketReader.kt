package com.dalveren.shopeenetwork.common.tcp

import java.io.InputStream

/** Reads the packets that arrive on the link's input stream, one per call. */
interface TcpPacketReader {
    fun readPacket(): TcpPacket

    /** Points the reader at the stream of a new connection (null when closed). */
    fun updateInputStream(stream: InputStream?)
}
