/*
 * Builds the string keys that identify tracked pages and tests whether a TagProvider is inactive.
 */
package com.dalveren.autotracker

import com.dalveren.autotracker.interfaces.TagProvider

object ViewUtils {
    @JvmStatic
    fun keyOf(view: Any): String {
        return if (view is String) {
            "$view${view.hashCode()}"
        } else {
            "${view::class.java.name}${view.hashCode()}"
        }
    }

    @JvmStatic
    fun isInactive(provider: TagProvider?): Boolean {
        // A null provider counts as inactive.
        return provider == null || !provider.isActive()
    }
}
