/*
 * Holds the user path as process-wide state. This state is the node list, an index from node hash
 * to list position, the last index and the current node. reset() clears all four together.
 */
package com.dalveren.userpath

import com.dalveren.ubt.model.PreSource

object UserPathTracker {
    /**
     * A sentinel root source whose four string fields are all "PATH_ROOT_FIRST". It is created on
     * first access and then reused.
     */
    internal val rootModelLazy: Lazy<PreSource> = lazy {
        PreSource("PATH_ROOT_FIRST", "PATH_ROOT_FIRST", "PATH_ROOT_FIRST", "PATH_ROOT_FIRST", null, null, null, null)
    }
    internal val rootModel: PreSource
        get() = rootModelLazy.value

    val nodes = ArrayList<UserPathNode>()
    /** Each node's hash code to its index in [nodes]. */
    val nodesById = LinkedHashMap<Int, Int>()

    /**
     * Set to -1 when the path is empty.
     */
    var lastIndex = -1

    var currentNode: UserPathNode? = null

    fun reset() {
        nodesById.clear()
        nodes.clear()
        currentNode = null
        lastIndex = -1
    }
}
