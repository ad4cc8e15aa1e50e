package com.dalveren.xlog.enums;

/** Levels of the xlog writer, from most to least verbose; a log config names one by its ordinal. */
public enum LogLevel {
    LEVEL_VERBOSE,
    LEVEL_DEBUG,
    LEVEL_INFO,
    LEVEL_WARNING,
    LEVEL_ERROR,
    LEVEL_FATAL,
    LEVEL_NONE
}
