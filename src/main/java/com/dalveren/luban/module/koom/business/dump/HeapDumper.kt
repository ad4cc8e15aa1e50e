package com.dalveren.luban.module.koom.business.dump

/**
 * Writes a heap dump (hprof) of this process to a file. [isStrip] tells whether the dumps it writes
 * are marked for stripping (primitive array contents left out to keep the file small).
 */
abstract class HeapDumper {

    open val isStrip: Boolean = false

    /** Dumps the heap to [path]; true when the file was written. */
    abstract fun dump(path: String): Boolean
}
