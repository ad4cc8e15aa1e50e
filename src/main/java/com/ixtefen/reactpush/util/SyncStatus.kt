package com.ixtefen.reactpush.util

/**
 * The state of a bundle sync: still running, finished, or failed; INFO marks a plain progress
 * message that changes no state.
 */
enum class SyncStatus {
    PROGRESS,
    SYNC_COMPLETE,
    SYNC_FAILED,
    INFO
}
