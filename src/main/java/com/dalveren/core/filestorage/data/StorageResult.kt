/*
 * Outcome of a storage call: a typed value or a text reason.
 */
package com.dalveren.core.filestorage.data

sealed class StorageResult<out T> {
    data class Success<out T>(val value: T) : StorageResult<T>()
    data class Failure<out T>(val reason: String) : StorageResult<T>()
}
