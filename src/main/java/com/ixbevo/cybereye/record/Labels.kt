/*
 * Ordered map of metric labels that can be changed like any map and prints itself as JSON.
 */
package com.ixbevo.cybereye.record

import com.google.gson.Gson

class Labels(
    private val map: LinkedHashMap<String, String?> = LinkedHashMap()
) :
    MutableMap<String, String?> by map {
    override fun toString(): String {
        return Gson().toJson(this)
    }
}
