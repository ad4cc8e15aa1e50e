package com.ixtefen.reactpush.util

/**
 * The state of a bundle sync: still running, finished, or failed.
 */
enum class SyncStatus {
    PROGRESS,
    SYNC_COMPLETE,
    SYNC_FAILED
}
