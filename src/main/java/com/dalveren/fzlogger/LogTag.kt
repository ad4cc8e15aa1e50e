package com.dalveren.fzlogger

/**
 * A category of the forbidden-zone log; value() is the tag written with each line.
 */
interface LogTag {
    fun value(): String
}
