package com.dalveren.addon.file.proto

/** Errors of opening a file. */
enum class FileOpenError(val errorCode: Int, val errorMessage: String) {
    ERROR_OPEN_FILE(11, "Failed to open the file"),
    ERROR_OPEN_FILE_ACCESS_MODE(12, "Unknown access mode; use 0 (read), 1 (append) or 2 (overwrite)"),
    ERROR_OPEN_FILE_SIMULTANEOUSLY(13, "The file is already open for writing, or for reading while a write is asked")
}
