/*
 * Flattens the shared Bundle into a map and merges it under one key of an event's data map. The
 * result is a new read-only map built from a copy of the input, so the caller's map is not
 * modified.
 */
package com.dalveren.ubt

import android.os.Bundle
import com.google.gson.JsonObject

/**
 * 处理与Bundle数据有关的工具类
 */
internal object BundleUtils {

    var bundle: Bundle = Bundle()

    var enabled: Boolean = false

    fun bundleToMap(): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        // Null values are dropped, so a bundle holding {a=1, b=null} yields {a=1}.
        for (key in bundle.keySet()) {
            val value = bundle.get(key)
            if (value != null) map[key] = value
        }
        return map
    }

    fun mergeBundleInto(data: Map<String, Any?>?, key: String): Map<String, Any?> {
        val bundleMap = bundleToMap()
        val originMap: MutableMap<String, Any?> = data?.toMutableMap() ?: mutableMapOf()
        // How the merge treats the value under key depends on its type, and which side wins
        // differs by case.
        when (val value = originMap[key]) {
            is Map<*, *> -> {
                // For a nested Map, bundle values win on clashes: {x=1} merged with bundle {x=2}
                // gives {x=2}.
                val merged = value.toMutableMap()
                for (entry in bundleMap.entries) {
                    merged[entry.key] = entry.value
                }
                originMap[key] = merged
            }
            is JsonObject -> {
                // For a JsonObject the bundle goes in first and the object's own keys overwrite
                // it. The object's values stay as JsonElements.
                val merged = mutableMapOf<String, Any?>()
                for (entry in bundleMap.entries) {
                    merged[entry.key] = entry.value
                }
                for (k in value.keySet()) {
                    merged[k] = value.get(k)
                }
                originMap[key] = merged
            }
            else -> {
                // A missing key, null or any other type is replaced outright by the bundle map.
                originMap[key] = bundleMap
            }
        }
        return originMap.toMap()
    }
}
