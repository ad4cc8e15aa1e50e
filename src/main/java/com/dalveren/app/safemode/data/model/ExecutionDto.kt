/*
 * Holds a command name and its string arguments; equality and hashing compare the arguments by
 * content rather than by array reference, so equal commands match inside ActionDto.
 */
package com.dalveren.app.safemode.data.model

import androidx.annotation.Keep

@Keep
data class ExecutionDto(val cmd: String, val args: Array<String>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ExecutionDto

        if (cmd != other.cmd) return false
        if (!args.contentEquals(other.args)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cmd.hashCode()
        result = 31 * result + args.contentHashCode()
        return result
    }
}
