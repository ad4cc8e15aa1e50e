/*
 * Keep-annotated holder for optional before, execute and after ExecutionDto arrays; equals and
 * hashCode are overridden because arrays otherwise compare by reference.
 */
package com.dalveren.app.safemode.data.model

import androidx.annotation.Keep

@Keep
data class ActionDto(val before: Array<ExecutionDto>? = null, val execute: Array<ExecutionDto>?, val after: Array<ExecutionDto>? = null) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ActionDto

        // Two null arrays match and null never matches non-null; otherwise elements are compared
        // in order by ExecutionDto.equals.
        if (before != null) {
            if (other.before == null) return false
            if (!before.contentEquals(other.before)) return false
        } else if (other.before != null) return false
        if (execute != null) {
            if (other.execute == null) return false
            if (!execute.contentEquals(other.execute)) return false
        } else if (other.execute != null) return false
        if (after != null) {
            if (other.after == null) return false
            if (!after.contentEquals(other.after)) return false
        } else if (other.after != null) return false

        return true
    }

    override fun hashCode(): Int {
        // A null array adds 0, keeping the hash consistent with equals.
        var result = before?.contentHashCode() ?: 0
        result = 31 * result + (execute?.contentHashCode() ?: 0)
        result = 31 * result + (after?.contentHashCode() ?: 0)
        return result
    }
}
