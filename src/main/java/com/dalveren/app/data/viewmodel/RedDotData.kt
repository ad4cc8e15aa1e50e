/*
 * Holds the creation times of the red dot now shown and of the last one dismissed; zero means
 * none.
 */
package com.dalveren.app.data.viewmodel

data class RedDotData(
    val lastDismissDotCreationTime: Int = 0,
    val currentCreationTime: Int = 0
) {
    /**
     * Example: with last dismissed 5 and current 3, time 4 is not new, because it must be greater
     * than both.
     */
    fun isNewData(creationTime: Int) = creationTime > currentCreationTime && creationTime > lastDismissDotCreationTime

    fun isShowing() = currentCreationTime > 0

    override fun toString(): String {
        return "RedDotData(lastDismissDotCreationTime=$lastDismissDotCreationTime, currentCreationTime=$currentCreationTime)"
    }
}
