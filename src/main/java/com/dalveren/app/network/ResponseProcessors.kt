package com.dalveren.app.network

import com.dalveren.app.network.compat.ResponseParser
import java.util.concurrent.ConcurrentHashMap

/** The response parsers of the TCP commands, by command number; the packet reader asks here. */
private val processors = ConcurrentHashMap<Int, ResponseParser<*>>()

/** Registers the parser that decodes the payloads of the given command, replacing any earlier one. */
fun registerProcessor(cmd: Int, processor: ResponseParser<*>) {
    processors[cmd] = processor
}

/** The parser of the command, or null when the app has none for it. */
fun getProcessor(cmd: Int): ResponseParser<*>? = processors[cmd]
