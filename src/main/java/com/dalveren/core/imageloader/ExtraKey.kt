/*
 * Typed key for ExtraInfo entries carrying a default; keys are equal and hash alike by name alone,
 * whatever their defaults.
 */
package com.dalveren.core.imageloader

import java.util.Objects

class ExtraKey<out T> internal constructor(
    val name: String,
    val defaultValue: T
) {
    internal val hasDefaultValue: Boolean = true

    override fun equals(other: Any?): Boolean {
        return when (other) {
            is ExtraKey<*> -> this.name == other.name
            else -> false
        }
    }

    override fun hashCode(): Int {
        return Objects.hash(this.name)
    }
}
