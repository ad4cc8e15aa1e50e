package com.dalveren.szconfigurationcenter

/**
 * The server's clock as last synced: the server time and the elapsed-realtime reading taken at
 * the same moment, so the current server time follows from the time elapsed since. Both stay
 * negative until the first sync, and readers fall back to the device clock then.
 */
object ServerTimeUtil {
    @JvmField
    var serverTime: Long = -1L

    @JvmField
    var syncElapsedRealtime: Long = -1L
}
