package com.ixbevo.cybereye.processor

/** Takes the records that the recorder makes, for export. */
interface Processor {
    fun add(record: Any)
}
