package com.dalveren.app.util.datastore

import java.util.SortedSet
import java.util.TreeSet

class SortedSetStore<Type>(
    val store: JsonPreference<SortedSet<Type>>,
    private val comparator: Comparator<Type>?
) {

    var cached: SortedSet<Type>? = null
        private set

    /**
     * The first call reads the persisted set once and writes it back as a fresh copy. Later calls
     * return the cache without reading.
     */
    fun getOrLoad(): SortedSet<Type> {
        return cached ?: run {
            store(store.value, true)
            return cached ?: TreeSet(comparator)
        }
    }

    // Copies into a new set sorted by the comparator when it differs or a copy is forced
    fun store(value: SortedSet<Type>, changed: Boolean) {
        var newSet = value
        // && binds tighter than ||, so changed = true always copies, even when the comparator is
        // null.
        if (comparator != null && newSet.comparator() != comparator || changed) {
            newSet = TreeSet(comparator).apply {
                addAll(newSet)
            }
        }
        cached = newSet
        store.value = newSet
    }

}
