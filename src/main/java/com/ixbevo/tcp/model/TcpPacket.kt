/*
 * Builds a binary frame for one command: a four-byte little-endian length, one command byte, then
 * the payload bytes. toBytes serializes the frame in that order and returns null if any exception
 * is thrown while writing.
 */
package com.ixbevo.tcp.model

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.util.Arrays

class TcpPacket(
    val cmd: Int,
    val data: ByteArray?
) {
    var dataLength: Long = 0L

    init {
        // The length counts the command byte plus the payload, so a 3-byte payload gives 4 and a
        // null payload gives 1.
        this.dataLength = 1L + (data?.size?.toLong() ?: 0L)
    }

    fun toBytes(): ByteArray? {
        return try {
            val baos = ByteArrayOutputStream()
            val out = DataOutputStream(baos)
            out.use {
                // length is written little-endian
                val length = dataLength.toInt()
                out.write(length and 255)
                out.write(length shr 8 and 255)
                out.write(length shr 16 and 255)
                out.write(length shr 24 and 255)
                // Only the low 8 bits of cmd are written, so a cmd of 300 goes out as 44.
                val i = (cmd and 255) + 0
                out.writeByte(i)
                out.write(data)
                baos.toByteArray()
            }
        } catch (unused: Exception) {
            null
        }
    }

    override fun toString(): String {
        return "TcpPacket(cmd=" + this.cmd + ", dataLength=" + this.dataLength + ", data=" + Arrays.toString(this.data) + ')'
    }
}
