/*
 * Pairs a rule id with its version; toString prints both values.
 */
package com.dalveren.ccms.net

internal data class RuleVersionInfo(val ruleId: Long,val version:String) {
    override fun toString(): String {
        return "RuleVersionInfo(id=$ruleId, version=$version)"
    }
}
