// Stands in for com.dalveren.mars.xlog.XLogWriter, the holder of the native xlog appenders (not
// served): keeps the default appender and writes lines through it.
package com.dalveren.mars.xlog

import java.util.concurrent.CopyOnWriteArrayList

object XLogWriter {
    /** The default appender; null until one is opened. */
    @JvmStatic
    @Volatile
    var instance: Xlog? = null
        set(value) {
            field = value
            if (value != null && value !in instances) instances.add(value)
        }

    /** Every appender opened in this process. */
    @JvmField
    val instances: MutableList<Xlog> = CopyOnWriteArrayList()

    /** Writes [line] through the default appender; dropped while none is open. */
    @JvmStatic
    fun write(line: String) {
        instance?.write(line)
    }
}
