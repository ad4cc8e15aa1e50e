/*
 * Holds a map of string keys to string lists, read by Gson from the JSON field "rules", with
 * equality and hash code based only on that map.
 */
package com.dalveren.app.network.entity

import com.google.gson.annotations.SerializedName
import java.util.concurrent.ConcurrentHashMap

class ForceHttpsConfig {
    @SerializedName("rules")
    val rules: ConcurrentHashMap<String, List<String>> = ConcurrentHashMap()

    override fun toString(): String = ""+"CCMSForceHttpsConfig(rules="+this.rules+")"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ForceHttpsConfig) return false
        if (this.rules != other.rules) return false

        return true
    }

    override fun hashCode(): Int {
        return this.rules.hashCode()
    }
}
