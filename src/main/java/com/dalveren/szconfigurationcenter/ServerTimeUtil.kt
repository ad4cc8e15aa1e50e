package com.dalveren.szconfigurationcenter

/**
 * The server's clock as last synced: the server time and the elapsed-realtime reading taken at
 * the same moment, so the current server time follows from the time elapsed since.
 */
object ServerTimeUtil {
    @JvmField
    var serverTime: Long = 0L

    @JvmField
    var syncElapsedRealtime: Long = 0L
}
