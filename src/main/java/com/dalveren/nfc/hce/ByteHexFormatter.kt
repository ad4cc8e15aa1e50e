/*
 * Formats one byte as two upper-case hex digits, e.g. 10 gives "0A".
 */
package com.dalveren.nfc.hce

object ByteHexFormatter{
    val formatter:(b:Byte) -> String = { byte -> String.format("%02X", byte)}
}
