package com.renvemex.network.app.support

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/** Counts the TCP packets and their bytes per command, for the whole process. */
class PacketStatistics private constructor() {

    class Entry {
        val packets = AtomicLong()
        val bytes = AtomicLong()
    }

    private val byCommand = ConcurrentHashMap<Int, Entry>()

    fun record(command: Int, data: ByteArray?, size: Int) {
        val entry = byCommand.getOrPut(command) { Entry() }
        entry.packets.incrementAndGet()
        entry.bytes.addAndGet(size.toLong())
    }

    fun get(command: Int): Entry? = byCommand[command]

    companion object {
        private val INSTANCE = PacketStatistics()

        @JvmStatic
        fun getInstance(): PacketStatistics = INSTANCE
    }
}
