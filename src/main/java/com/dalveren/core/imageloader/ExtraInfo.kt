/*
 * Bag of per-request extras held in two maps: values, filled by to() and read by get(), and
 * setValues, filled by set(). get falls back to the key's default when values lacks the key, and
 * equality, hash and text cover values only.
 */
package com.dalveren.core.imageloader

import androidx.collection.ArrayMap

class ExtraInfo {
    internal val values: ArrayMap<ExtraKey<*>, Any> = ArrayMap()

    internal val setValues: ArrayMap<ExtraKey<*>, Any> = ArrayMap()

    operator fun <T : Any> get(key: ExtraKey<T>): T {
        return if (values.containsKey(key)) {
            @Suppress("Unchecked_cast")
            values.getOrDefault(key, null) as T
        } else {
            key.defaultValue
        }
    }

    /** Records a value the load measured; these are reported besides the keys' defaults. */
    operator fun set(key: ExtraKey<*>, value: Any) {
        setValues[key] = value
    }

    fun <T : Any> to(option: ExtraKey<T>, value: T): ExtraInfo {
        values[option] = value
        return this
    }

    override fun equals(other: Any?): Boolean {
        return when (other) {
            is ExtraInfo -> values == other.values
            else -> false
        }
    }

    override fun hashCode(): Int {
        return values.hashCode()
    }

    override fun toString(): String {
        return "ExtraInfo{values=$values}"
    }
}
