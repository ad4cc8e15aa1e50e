package com.dalveren.addon.file.proto

/** Errors of reading, writing, flushing and closing an opened file. */
enum class FileError(val errorCode: Int, val errorMessage: String) {
    ERROR_INVALID_ID(1, "No file is open under this id"),
    ERROR_READ_FILE(2, "Failed to read the file"),
    ERROR_WRITE_FILE(3, "Failed to write the file"),
    ERROR_FLUSH_FILE(4, "Failed to flush the file"),
    ERROR_CLOSE_FILE(5, "Failed to close the file"),
    ERROR_BUFFER_NULL(6, "The file has no buffer"),
    ERROR_READ_BUFFER_LIMIT(7, "The line is longer than the read buffer")
}
