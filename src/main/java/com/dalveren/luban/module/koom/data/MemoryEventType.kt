package com.dalveren.luban.module.koom.data

/**
 * The steps of a heap dump that the memory monitor tracks. Events carry the ordinal, so the order
 * is part of the report.
 */
enum class MemoryEventType {
    DUMP_START,
    DUMP_SUCCESS,
    DUMP_FAIL,
    UPLOAD_START,
    UPLOAD_SUCCESS,
    UPLOAD_FAIL,
    TRACK_CEILING,
    TRACK_LEAK
}
