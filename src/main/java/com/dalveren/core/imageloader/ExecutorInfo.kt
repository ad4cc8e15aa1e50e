/*
 * Plain value describing a thread pool by name, thread count and thread timeout, compared field by
 * field.
 */
package com.dalveren.core.imageloader

/**
 * @param name custom executor's name
 * @param threadCount count of executor's thread
 * @param threadTimeout executor's threadTimeout
 */
class ExecutorInfo(
    val name: String,
    val threadCount: Int,
    val threadTimeout: Long
) {

    override fun toString(): String {
        return "ExecutorInfo(name=$name, threadCount=$threadCount, threadTimeout=$threadTimeout)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExecutorInfo) return false

        if (name != other.name) return false
        if (threadCount != other.threadCount) return false
        if (threadTimeout != other.threadTimeout) return false

        return true
    }

    /**
     * Folds name, count and timeout with multiplier 31, so two infos with equal fields hash alike
     * and can serve as map keys.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + threadCount
        result = 31 * result + threadTimeout.hashCode()
        return result
    }
}
