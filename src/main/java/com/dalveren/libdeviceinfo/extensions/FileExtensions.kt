package com.dalveren.libdeviceinfo.extensions

import java.io.File

/** Bytes still free to this app on the storage that holds the file; 0 when it can't be read. */
fun File.availableSpace(): Long = try {
    usableSpace
} catch (e: SecurityException) {
    0L
}
