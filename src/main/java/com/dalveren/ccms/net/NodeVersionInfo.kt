/*
 * Pairs a node id with its version; toString prints both values.
 */
package com.dalveren.ccms.net

internal data class NodeVersionInfo(val nodeId: Long,val version:String) {
    override fun toString(): String {
        return "NodeVersionInfo(id=$nodeId, version=$version)"
    }
}
