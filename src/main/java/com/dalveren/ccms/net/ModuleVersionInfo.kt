/*
 * Pairs a module id with its version; toString prints both values.
 */
package com.dalveren.ccms.net

internal data class ModuleVersionInfo(val moduleId: Long, val version: String) {
    override fun toString(): String {
        return "ModuleVersionInfo(id=$moduleId, version=$version)"
    }
}
