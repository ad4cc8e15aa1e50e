/*
 * Closed set of three storage places, each carrying a shared flag that defaults to false; equality
 * compares kind and flag, and toString gives an upper-case tag.
 */
package com.dalveren.core.filestorage.data

sealed class StorageLocation {

    data class Internal(val shared: Boolean = false) : StorageLocation() {
        override fun toString(): String = "INTERNAL(shared=$shared)"
    }

    data class InternalPrivate(val shared: Boolean = false) : StorageLocation() {
        override fun toString(): String = "INTERNAL_PRIVATE(shared=$shared)"
    }

    data class External(val shared: Boolean = false) : StorageLocation() {
        override fun toString(): String = "EXTERNAL(shared=$shared)"
    }
}
